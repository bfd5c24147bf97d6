package hik.business.os.MilanixHD.video.callback;

/**
 * Audio control. Sound, voice and volume are set separately.
 */
public interface AudioContract {
    /**
     * set sound enabled
     *
     * @param isEnabled true for open
     *                  false for close
     */
    void setSoundEnabled(boolean isEnabled);

    /**
     * set voice enabled
     *
     * @param isEnabled true for open
     *                  false for close
     */
    void setVoiceEnabled(boolean isEnabled);

    /**
     * set volume
     *
     * @param level to be set
     */
    void setVolume(int level);
}
