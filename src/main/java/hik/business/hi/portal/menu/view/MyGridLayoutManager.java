/*
 * GridLayoutManager whose vertical scrolling can be switched off, used by the nested hidden grid
 * so scrolling is left to the outer list.
 */
package hik.business.hi.portal.menu.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * 菜单 Grid 布局管理器
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the base class must allow scrolling.
        return scrollEnabled && super.canScrollVertically();
    }

}
