package hik.business.os.MilanixHD.video.callback;

/**
 * Audio control. Sound, voice and volume are set separately.
 */
public interface AudioContract {
    /**
     * Whether windows play in sync (the time bar expands for it).
     */
    void setSyncPlay(boolean sync);

    void onCountChanged(int count);

    /**
     * Whether one window is shown alone.
     */
    void setSingleWindow(boolean single);
}
