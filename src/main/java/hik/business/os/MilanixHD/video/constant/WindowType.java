package hik.business.os.MilanixHD.video.constant;

/**
 * Which play mode a window serves: the screen's current mode, or always live view or playback.
 */
public enum WindowType {
    FOLLOW_PLAY_MODE,
    LIVEVIEW_ONLY,
    PLAYBACK_ONLY
}
