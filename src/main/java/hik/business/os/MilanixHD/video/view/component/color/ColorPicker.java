/*
 * Lays the colours out left to right as circles of the given radius, separated by the spacing and
 * starting at the left padding. A touch up selects the first circle whose horizontal band holds
 * the x position, redraws and tells the listener; the vertical position is ignored. The selection
 * goes back to index 0 whenever a new colour array is set.
 */
package hik.business.os.MilanixHD.video.view.component.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of coloured circles; the tapped one is chosen (ringed) and told to the listener.
 */
public class ColorPicker extends View {
    public interface OnColorPickedListener {
        void setColor(int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickedListener listener;
    /**
     * Defaults to a single red entry so that getColor works before setColorArray is called.
     */
    private int[] colors = {Color.RED};
    private int selected;
    private int radius = 12;
    private int spacing = 8;
    private int strokeWidth = 2;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setColorArray(int[] colors) {
        // Cloned so that later changes to the caller's array do not alter the picker.
        this.colors = colors.clone();
        selected = 0;
        invalidate();
    }

    public int getColor() {
        return colors[selected];
    }

    private float centerX(int i) {
        // Example: with padding 0, radius 12 and spacing 8, circle 2 is centred at 0 + 12 + 2 × 32
        // = 76.
        return getPaddingLeft() + radius + i * (2 * radius + spacing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < colors.length; i++) {
                // Each band reaches radius plus half the spacing on either side of a centre, so
                // neighbouring bands meet and a tap in the gap picks the nearer circle. With
                // radius 12 and spacing 8, circle 0 covers x from -4 to 28, and x = 28 goes to
                // circle 0 because the scan stops at the first match.
                if (Math.abs(event.getX() - centerX(i)) <= radius + spacing / 2f) {
                    selected = i;
                    invalidate();
                    if (listener != null) {
                        listener.setColor(colors[i]);
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            // The fill is smaller than the radius by the stroke width, which leaves room for the
            // white ring drawn at the full radius around the selected circle.
            canvas.drawCircle(centerX(i), cy, radius - strokeWidth, paint);
            if (i == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(centerX(i), cy, radius, paint);
            }
        }
    }
}
