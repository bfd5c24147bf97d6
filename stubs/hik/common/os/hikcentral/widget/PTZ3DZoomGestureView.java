// Stand-in for the widget library's PTZ 3D zoom gesture view (hik.common.os.hikcentral.widget,
// outside code): the user drags a rectangle over the picture; on release the rectangle's corners
// are reported, and the camera zooms to that area.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PTZ3DZoomGestureView extends View {
    public interface On3DZoomGestureListener {
        void on3DZoom(int startX, int startY, int endX, int endY);
    }

    private final Paint paint = new Paint();
    private On3DZoomGestureListener listener;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean dragging;

    public PTZ3DZoomGestureView(Context context) {
        this(context, null);
    }

    public PTZ3DZoomGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2);
    }

    public void setOn3DZoomGestureListener(On3DZoomGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = endX = event.getX();
                startY = endY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                endY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                endX = event.getX();
                endY = event.getY();
                dragging = false;
                listener.on3DZoom((int) startX, (int) startY, (int) endX, (int) endY);
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragging) {
            canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY),
                    Math.max(startX, endX), Math.max(startY, endY), paint);
        }
    }
}
