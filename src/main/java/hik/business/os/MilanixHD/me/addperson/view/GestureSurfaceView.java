/*
 * Turns two-finger moves on the preview into zoom-in or zoom-out calls on the listener set through
 * setmGestureZoom. The distance between the first two pointers is compared with the last one kept
 * in lastSpan. Only onZoom is called from this view.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The camera preview; a two-finger pinch zooms in (fingers apart) or out.
 */
public class GestureSurfaceView extends SurfaceView {
    private ZoomListener zoomListener;
    private float lastSpan;

    public GestureSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmGestureZoom(ZoomListener listener) {
        this.zoomListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting a finger or having no listener resets the baseline, so the next pinch starts
        // from a fresh span.
        if (event.getPointerCount() < 2 || zoomListener == null) {
            lastSpan = 0;
            return true;
        }
        // The span is the sum of the x and y gaps, not a straight-line distance. Pointers at (0,0)
        // and (30,40) give 70.
        float span = Math.abs(event.getX(0) - event.getX(1)) + Math.abs(event.getY(0) - event.getY(1));
        // A change must exceed 10 pixels. With a baseline of 70, a span of 85 reports zoom in and
        // becomes the baseline. A span of 78 reports nothing and keeps 70, so slow moves still add
        // up.
        if (lastSpan > 0 && Math.abs(span - lastSpan) > 10) {
            zoomListener.onZoom(span > lastSpan);
            lastSpan = span;
        } else if (lastSpan == 0) {
            lastSpan = span;
        }
        return true;
    }

    public interface ZoomListener {
        void onZoomChanged(int zoom);

        void onZoom(boolean zoomIn);
    }
}
