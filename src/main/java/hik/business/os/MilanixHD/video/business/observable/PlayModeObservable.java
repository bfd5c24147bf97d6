/*
 * Passes a PLAY_MODE value to every registered observer through one lazily created shared instance
 * obtained from getInstance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;

import java.util.Observable;

/**
 * Notify to change preview play mode.
 */

public class PlayModeObservable extends Observable {
    private static PlayModeObservable instance;

    public static synchronized PlayModeObservable getInstance() {
        if (null == instance) {
            instance = new PlayModeObservable();
        }
        return instance;
    }

    private PlayModeObservable() {}

    public void notifyPlayMode(PLAY_MODE playMode) {
        // Setting the flag first is required, since notifyObservers ignores calls while it is
        // clear.
        setChanged();
        notifyObservers(playMode);
    }
}
