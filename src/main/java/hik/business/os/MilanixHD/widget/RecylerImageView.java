package hik.business.os.MilanixHD.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for recycled list rows: a bitmap recycled while still shown is skipped instead of
 * failing the draw.
 */
public class RecylerImageView extends ImageView {
    public RecylerImageView(Context context) {
        super(context);
    }

    public RecylerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap": nothing to draw.
        }
    }
}
