package hik.business.os.MilanixHD.video.constant;

/**
 * State of a play window: empty, asked to play, playing, paused, or failed to play.
 */
public enum WindowStatus {
    IDLE,
    REQUEST_PLAYING,
    PLAYING,
    PAUSE,
    PLAY_FAIL
}
