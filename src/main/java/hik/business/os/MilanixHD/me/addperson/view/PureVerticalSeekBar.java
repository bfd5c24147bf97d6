/*
 * Maps every touch on the view to a value from 0 to 100 by its height above the bottom. The value
 * goes to the listener on each event, and again as the final value when the finger lifts.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider from 0 (bottom) to 100 (top), for the camera zoom.
 */
public class PureVerticalSeekBar extends View {
    private SlideChangeListener listener;

    public PureVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height, before layout, would divide by zero in the mapping below.
        if (listener == null || getHeight() == 0) {
            return true;
        }
        // With height 200, a touch at y 50 gives (200 - 50) * 100 / 200 = 75. Touches below the
        // view clamp to 0 and touches above it clamp to 100.
        float value = Math.max(0, Math.min(100, (getHeight() - event.getY()) * 100f / getHeight()));
        listener.onSlideChanged(this, value);
        // On lift the listener gets onSlideChanged and then onSlideFinished, both with the same
        // value.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onSlideFinished(this, value);
        }
        return true;
    }

    public interface SlideChangeListener {
        void onSlideChanged(View view, float value);

        void onSlideFinished(View view, float value);
    }
}
