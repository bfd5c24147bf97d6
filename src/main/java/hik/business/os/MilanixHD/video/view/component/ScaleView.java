/*
 * Feeds every touch to a ScaleGestureDetector. Its onScale multiplies the running scale by the
 * pinch factor, clamps the result to between 1 and 4, and applies it to the whole layout.
 */
package hik.business.os.MilanixHD.video.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the vehicle-check picture; a pinch scales what it holds (between 1 and 4 times).
 */
public class ScaleView extends FrameLayout {
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Example: at scale 3.5 a factor of 1.5 gives 5.25, which is clamped to 4; at
                // scale 1 a factor below 1 stays at 1.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Consuming ACTION_DOWN keeps later events coming to this view so a second finger can
        // start a pinch; events with more than one pointer are always consumed.
        return event.getPointerCount() > 1 || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
