package hik.business.os.MilanixHD.me.addperson.camera;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the camera page's work on the main thread while the camera is open; quit drops what is
 * still waiting.
 */
public class CaptureActivityHandler extends Handler {
    public CaptureActivityHandler() {
        super(Looper.getMainLooper());
    }

    public void quit() {
        removeCallbacksAndMessages(null);
    }
}
