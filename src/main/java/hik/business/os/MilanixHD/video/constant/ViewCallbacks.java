/*
 * Declares one nested callback for close, play, seek and visibility-change events from a view.
 */
package hik.business.os.MilanixHD.video.constant;

public interface ViewCallbacks {
    interface ViewCallback {
        void onClose();

        void onPlay();

        void onSeek(int duration);

        void onVisibilityChange(boolean show);
    }
}
