/*
 * ViewPager whose page swiping can be switched off at runtime; it starts enabled.
 */
package hik.business.hi.portal.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭滑动翻页的 ViewPager
 */
public class HackyViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled, the && skips super, so the pager neither intercepts nor handles
        // touches and child views still receive them.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
