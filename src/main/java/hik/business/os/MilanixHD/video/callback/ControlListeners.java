package hik.business.os.MilanixHD.video.callback;

public class ControlListeners {
    /**
     * Playback control events; the numeric suffixes are part of the method names.
     */
    /**
     * Told which button of the tag bar was tapped.
     */
    public interface ControlListener {
        /** Cancel: the tag bar closes. */
        void onClose();

        /** Finish: the range is kept and the tag dialog opens. */
        void onRefresh();

        void onPauseResume();

        void onSpeedChange();

        void onDestroy();
    }
}
