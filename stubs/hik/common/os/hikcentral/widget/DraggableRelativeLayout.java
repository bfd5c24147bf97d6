// Stand-in for the widget library's draggable layout (hik.common.os.hikcentral.widget, outside
// code): the layout follows a finger drag inside its parent; a tap and (when enabled) a double tap
// are reported.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DraggableRelativeLayout extends RelativeLayout {
    public interface OnGestureListener {
        void onDoubleTap();

        void onSingleTap();
    }

    private OnGestureListener listener;
    private boolean doubleClickable;
    private float lastRawX;
    private float lastRawY;
    private final GestureDetector detector;

    public DraggableRelativeLayout(Context context) {
        this(context, null);
    }

    public DraggableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickable && listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setDoubleClickable(boolean doubleClickable) {
        this.doubleClickable = doubleClickable;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getX() + event.getRawX() - lastRawX;
                float y = getY() + event.getRawY() - lastRawY;
                View parent = (View) getParent();
                if (parent != null) {
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                }
                setX(x);
                setY(y);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }
}
