/*
 * Turns touches on a fisheye view into drag and zoom callbacks for an OnFishEyeGestureListener.
 * onTouchEvent decides whether a gesture is handled at all and keeps the parent from intercepting
 * while fingers are down. handleTouch then tracks one-finger drags as successive point-to-point
 * segments and two-finger pinches as bounded zoom steps. The last point, the last finger span, the
 * multi-touch flag and the last zoom ratio carry over between events of one gesture, and a new
 * first finger down resets the drag state.
 */
package hik.business.os.MilanixHD.video.view.component.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.milanix.sdk.param.PTZParam;

import hik.business.os.MilanixHD.video.control.PlayState;
import hik.common.os.hikcentral.widget.WindowGroupStatusListener;

public class FishEyeCorrectGestureView extends View {


    public static String TAG = "FishEyeLinearLayout";

    private int correctType;
    private boolean multiTouch = false;

    private float downX = -1;
    private float downY = -1;
    private float moveX = 0;
    private float moveY = 0;


    private float prevX = 0;
    private float prevY = 0;


    private float zoomRatio = 0;
    private float lastZoomRatio = 0;

    private PTZParam downParams = new PTZParam();
    private PTZParam moveParams = new PTZParam();

    double lastSpan = 0;

    private FishEyeCorrectGestureView.OnFishEyeGestureListener gestureListener = null;

    private WindowGroupStatusListener statusListener;

    public FishEyeCorrectGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }


    public FishEyeCorrectGestureView(Context context) {
        super(context);
    }

    public FishEyeCorrectGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void handleTouch(MotionEvent event) {
        int pointerCount = event.getPointerCount();

        int action = event.getAction();


        if (MotionEvent.ACTION_DOWN == action) {
            // A new gesture clears the pinch flag and makes the touch point the start of the first
            // drag segment.
            multiTouch = false;

            downX = event.getX();
            downY = event.getY();
            downParams.fPTZPositionX = downX;
            downParams.fPTZPositionY = downY;

        } else if (MotionEvent.ACTION_MOVE == action && 1 == pointerCount && !multiTouch) {
            moveX = event.getX();
            moveY = event.getY();

            moveParams.fPTZPositionX = moveX;
            moveParams.fPTZPositionY = moveY;

            if (gestureListener != null) {
                gestureListener.onMove(downParams.fPTZPositionX, downParams.fPTZPositionY, moveParams.fPTZPositionX, moveParams.fPTZPositionY);
            }


            // The current point becomes the next segment's start, so each onMove covers only the
            // latest step. A down at (100,100) followed by moves to (110,105) and (120,110) gives
            // onMove(100,100,110,105), then onMove(110,105,120,110).
            downParams.fPTZPositionX = moveX;
            downParams.fPTZPositionY = moveY;
        }

        int action1 = event.getAction();
        if ((action1 & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {

            // getPointerCount includes the finger just placed, so this fires when the second
            // finger lands and records its distance as the starting span; a third finger does not
            // reset it.
            if (2 == pointerCount) {
                multiTouch = true;


                int xSpan = Math.abs((int) event.getX(0) - (int) event.getX(1));
                int ySpan = Math.abs((int) event.getY(0) - (int) event.getY(1));

                lastSpan = Math.sqrt((double) xSpan * xSpan + (double) ySpan * ySpan);
            }

        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {

            // Keeps the current ratio when one of two fingers lifts.
            if (2 == pointerCount) {
                lastZoomRatio = zoomRatio;
            }


        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {


            if (2 == pointerCount) {
                zoomRatio = lastZoomRatio;

                int xSpan = Math.abs((int) event.getX(0) - (int) event.getX(1));

                int ySpan = Math.abs((int) event.getY(0) - (int) event.getY(1));
                double span = Math.sqrt((double) xSpan * xSpan + (double) ySpan * ySpan);

                // 两指距离变化超过10像素才缩放
                if (span > lastSpan + 10 || lastSpan > span + 10) {

                    // Each step reports new span over old span divided by 10, capped at 0.5 in
                    // either direction, so its magnitude is above 0.1 and at most 0.5. lastSpan
                    // moves only when a zoom is sent, so small movements build up until they pass
                    // 10 pixels. Spreading from 200 to 220 pixels gives 220 / 200 / 10 = 0.11, and
                    // pinching back from 220 to 200 gives -0.11.
                    if (span > lastSpan) {
                        zoomRatio = (float) (span / lastSpan / 10);
                        zoomRatio = zoomRatio > 0.5f ? 0.5f : zoomRatio;
                    } else if (span < lastSpan) {
                        zoomRatio = (float) -(lastSpan / span / 10);
                        zoomRatio = zoomRatio < -0.5f ? -0.5f : zoomRatio;
                    }

                    lastSpan = span;

                    if (gestureListener != null) {
                        gestureListener.onZoom(zoomRatio);
                    }

                }
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // In long-click gesture mode, unless PlayState reports suspended, events are consumed
        // without handling and the parent may intercept them again.
        if (GestureHandler.getGestureMode() == GestureHandler.GestureMode.LONG_CLICK && !PlayState.isSuspended()) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }

        // With no listener the view returns false, so on the first finger down it opts out and
        // gets no further events of that gesture.
        if (null == gestureListener) {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = FishEyeCorrectGestureView.this.getParent();
                // Keeps a scrolling parent from taking over a drag or pinch while fingers are
                // down; up or cancel releases this again.
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                ViewParent parentUp = FishEyeCorrectGestureView.this.getParent();
                parentUp.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        if (event != null) {
            handleTouch(event);
        }

        return true;
    }

    public void setOnWindowGroupStatuListener(WindowGroupStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reports only changes to this view's own visibility, not ones passed down from an
        // ancestor.
        if (statusListener != null && changedView == this) {
            statusListener.onVisibilityChanged(visibility == VISIBLE);
        }
    }

    public void setFishEyeCorrectType(int correctType) {
        this.correctType = correctType;
    }

    public void setOnFishEyeGestureListener(FishEyeCorrectGestureView.OnFishEyeGestureListener fishEyeGestureListener) {
        this.gestureListener = fishEyeGestureListener;
    }

    public interface OnFishEyeGestureListener {
        void onZoom(float zoomRatio);

        void onMove(float startX, float startY, float endX, float endY);
    }

}
