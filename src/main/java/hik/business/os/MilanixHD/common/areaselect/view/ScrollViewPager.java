package hik.business.os.MilanixHD.common.areaselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The levels of the area tree, one page a level; the current level's page is shown.
 */
public class ScrollViewPager extends FrameLayout {

    private int currentLevel = -1;
    private int overlapWeight;
    private boolean slideEnable = true;

    public ScrollViewPager(Context context) {
        this(context, null);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlapWeight(int overlapWeight) {
        this.overlapWeight = overlapWeight;
    }

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

    /**
     * Adds a page after the last one and shows it.
     */
    public void addPage(View page, ViewGroup.LayoutParams params) {
        addView(page, params);
        setCurrentItem(getChildCount() - 1);
    }

    /**
     * Removes count pages from start on; the shown page moves back when it was among them.
     */
    public void removePages(int start, int count) {
        if (start < 0 || count <= 0 || start >= getChildCount()) {
            return;
        }
        removeViews(start, Math.min(count, getChildCount() - start));
        if (currentLevel >= getChildCount()) {
            setCurrentItem(getChildCount() - 1);
        }
    }

    public void removeAllPages() {
        removeAllViews();
        currentLevel = -1;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentItem(int level) {
        if (getChildCount() == 0) {
            currentLevel = -1;
            return;
        }
        currentLevel = Math.max(0, Math.min(level, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentLevel ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The selected row of a level was tapped again: its page, already loaded, is shown again.
     */
    public void onLevelReselected(int level) {
        if (level + 1 < getChildCount()) {
            setCurrentItem(level + 1);
        }
    }
}
