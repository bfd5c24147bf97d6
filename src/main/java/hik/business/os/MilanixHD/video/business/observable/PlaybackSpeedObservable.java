/*
 * Passes the chosen PLAYBACK_SPEED, unchanged, to the observers of one shared observable created
 * on first use. Observers run on the caller's thread before notifySpeed returns.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;

import java.util.Observable;

/**
 * Carries the playback speed chosen (a PLAYBACK_SPEED).
 */
public class PlaybackSpeedObservable extends Observable {
    private static PlaybackSpeedObservable instance;

    public static synchronized PlaybackSpeedObservable getInstance() {
        if (null == instance) {
            instance = new PlaybackSpeedObservable();
        }
        return instance;
    }

    private PlaybackSpeedObservable() {}

    public void notifySpeed(PLAYBACK_SPEED speed) {
        // Without this mark the notify call would do nothing.
        setChanged();
        notifyObservers(speed);
    }
}
