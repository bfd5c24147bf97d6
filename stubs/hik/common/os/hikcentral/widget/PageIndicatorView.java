// Stand-in for the widget library's page indicator (hik.common.os.hikcentral.widget, outside code):
// a row of dots, one per page, the current one (moving with the swipe) drawn in the index colour.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = Color.GRAY;
    private int indexColor = Color.WHITE;
    private int size;
    private float position;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndexColor(int color) {
        indexColor = color;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    /** The current page and how far the swipe has moved towards the next one (0 to 1). */
    public void setMove(int page, float offset) {
        position = page + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (size - 1)) / 2f;
        float y = getHeight() / 2f;
        paint.setColor(indicatorColor);
        for (int i = 0; i < size; i++) {
            canvas.drawCircle(start + step * i, y, radius, paint);
        }
        if (size > 0) {
            paint.setColor(indexColor);
            canvas.drawCircle(start + step * position, y, radius, paint);
        }
    }
}
