package hik.business.os.MilanixHD.video.view.component.window;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One play window inside the WindowGroup. It knows its serial (its place among all windows) and
 * whether the group shows it, and tells its callback (the window's view) what the group does to it.
 */
public class SubWindow extends FrameLayout {
    public interface SubWindowCallback {
        void resetViews();

        void animateWindow(boolean isEnter);

        void setLoadingAndOsdVisible(boolean visible);

        void setWindowVisible(boolean visible);

        boolean isLongClickMode();
    }

    private SubWindowCallback callback;
    private int windowSerial;
    private boolean showing;

    public SubWindow(Context context) {
        super(context);
    }

    public SubWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWindowCallback(SubWindowCallback callback) {
        this.callback = callback;
    }

    public SubWindowCallback getWindowCallback() {
        return callback;
    }

    public int getWindowSerial() {
        return windowSerial;
    }

    void setWindowSerial(int windowSerial) {
        this.windowSerial = windowSerial;
    }

    public boolean isShowing() {
        return showing;
    }

    void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
            if (callback != null) {
                callback.setWindowVisible(showing);
            }
        }
    }

    /** Shrinks the window while another is dragged over it, and back. */
    void setDragTarget(boolean target) {
        if (callback != null) {
            callback.animateWindow(target);
        }
    }
}
