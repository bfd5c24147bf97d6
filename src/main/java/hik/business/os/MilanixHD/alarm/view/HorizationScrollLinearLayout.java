/*
 * Lays out children as a LinearLayout whose content can be moved by an animated scroll.
 * smoothScrollTo starts a Scroller and invalidates; each redraw then calls computeScroll, which
 * applies the Scroller's current offset and posts another invalidate until the animation ends.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/** 支持平滑滚动的LinearLayout */
public class HorizationScrollLinearLayout extends LinearLayout {

    private Scroller mScroller = new Scroller(getContext());

    public HorizationScrollLinearLayout(Context context) {
        super(context);
    }

    public HorizationScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has finished, which stops the
        // redraw loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Scrolls by the difference from the current offset. A duration of 0 jumps to the target on
     * the next frame.
     */
    public void smoothScrollTo(int destX, int destY, int duration) {
        int scrollX = getScrollX();
        mScroller.startScroll(
            scrollX, getScrollY(), destX - scrollX, destY - getScrollY(), duration);
        invalidate();
    }
}
