package hik.business.os.MilanixHD.video.callback;

public class ControlListeners {
    /**
     * Playback control events; the numeric suffixes are part of the method names.
     */
    public interface ControlListener {
        void onStart3();
        void onStop2();
        void onPause2();
        void onResume2();
    }

}
