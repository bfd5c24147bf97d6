/*
 * Draws a white two-pixel outline inset one pixel from its edges. It takes the size given to
 * setHeightAndWidth, or, while either value is not positive, whatever the parent's measure specs
 * allow.
 */
package hik.business.os.MilanixHD.video.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn around a face picture; its size is set by the code that lays the pictures out.
 */
public class RectangleView extends View {
    private final Paint paint = new Paint();
    private int frameHeight;
    private int frameWidth;

    public RectangleView(Context context) {
        this(context, null);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    /**
     * Height comes first in the parameter order. requestLayout makes onMeasure run again with the
     * new size, and invalidate redraws the frame.
     */
    public void setHeightAndWidth(int height, int width) {
        frameHeight = height;
        frameWidth = width;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (frameWidth > 0 && frameHeight > 0) {
            setMeasuredDimension(frameWidth, frameHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The one-pixel inset keeps the centred two-pixel stroke inside the view's bounds.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
