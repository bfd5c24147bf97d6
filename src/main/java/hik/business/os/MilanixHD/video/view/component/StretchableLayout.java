/*
 * Keeps a two-state expand/collapse flag that the view's selected state mirrors. A touch down
 * expands the layout and reports the down. Up and cancel are reported but do not collapse it, so
 * the layout collapses only when collapse() is called. The callback hears of a state change only
 * when the state really differs.
 */
package hik.business.os.MilanixHD.video.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A PTZ control (zoom, focus, iris) that expands when touched to show its two buttons and
 * collapses again. Its callback gets the touches (down and up) and the state changes.
 */
public class StretchableLayout extends LinearLayout {
    public enum State {
        COLLAPSED,
        EXPANDED
    }

    public interface TouchCallback {
        void onLayoutTouchDown(StretchableLayout layout, MotionEvent event);

        void onLayoutTouchUp(StretchableLayout layout, MotionEvent event);

        void onLayoutStateChanged(StretchableLayout layout, State newState);
    }

    private TouchCallback callback;
    private State state = State.COLLAPSED;

    public StretchableLayout(Context context) {
        super(context);
    }

    public StretchableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchCallback(TouchCallback callback) {
        this.callback = callback;
    }

    public State getState() {
        return state;
    }

    public void expand() {
        setState(State.EXPANDED);
    }

    public void collapse() {
        setState(State.COLLAPSED);
    }

    /**
     * Because equal states are skipped, further downs while expanded do not fire
     * onLayoutStateChanged again; setSelected lets selector drawables follow the state.
     */
    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        setSelected(newState == State.EXPANDED);
        if (callback != null) {
            callback.onLayoutStateChanged(this, newState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The layout is expanded before the callback runs, so onLayoutTouchDown already
                // sees getState() as EXPANDED.
                expand();
                if (callback != null) {
                    callback.onLayoutTouchDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.onLayoutTouchUp(this, event);
                }
                return true;
            // Every other action, moves included, is consumed, so this view keeps receiving the
            // gesture until up or cancel.
            default:
                return true;
        }
    }
}
