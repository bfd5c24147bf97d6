/*
 * Makes a RelativeLayout square by measuring its height against the same spec as its width.
 */
package hik.business.hi.portal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形布局：高度等于宽度
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is discarded: with an exact 300px width, the height is measured as
        // exactly 300px too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
