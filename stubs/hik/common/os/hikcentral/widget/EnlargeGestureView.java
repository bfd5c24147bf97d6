// Stand-in for the widget library's electronic zoom gesture view (hik.common.os.hikcentral.widget,
// outside code): a one-finger drag reports how far it moved, a two-finger pinch reports its centre
// and the change of the distance between the fingers.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EnlargeGestureView extends View {
    public interface OnEnlargeGestureListener {
        void onDrag(float x, float y);

        void onPinch(float x, float y, float scale);
    }

    private OnEnlargeGestureListener listener;
    private WindowGroupStatusListener statusListener;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public EnlargeGestureView(Context context) {
        super(context);
    }

    public EnlargeGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEnlargeGestureListener(OnEnlargeGestureListener listener) {
        this.listener = listener;
    }

    public void setOnWindowGroupStatuListener(WindowGroupStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (statusListener != null && changedView == this) {
            statusListener.onVisibilityChanged(visibility == VISIBLE);
        }
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastSpan = span(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    if (lastSpan > 0 && span > 0) {
                        // the pinch centre as a fraction of the view (0..1), as the zoom tool takes it
                        float cx = (event.getX(0) + event.getX(1)) / 2 / Math.max(1, getWidth());
                        float cy = (event.getY(0) + event.getY(1)) / 2 / Math.max(1, getHeight());
                        listener.onPinch(cx, cy, span / lastSpan);
                    }
                    lastSpan = span;
                } else {
                    listener.onDrag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0;
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
            default:
                break;
        }
        return true;
    }
}
