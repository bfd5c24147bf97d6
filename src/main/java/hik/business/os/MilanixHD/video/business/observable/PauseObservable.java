/*
 * Sends an argument-free notification to observers through one shared instance that getInstance
 * creates lazily.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Notify the application go to background.
 */

public class PauseObservable extends Observable {
    private static PauseObservable instance;

    public static synchronized PauseObservable getInstance() {
        if (null == instance) {
            instance = new PauseObservable();
        }
        return instance;
    }

    private PauseObservable() {}

    public void notifyPause() {
        // This must come before notifyObservers, which otherwise returns without calling
        // observers.
        setChanged();
        notifyObservers();
    }
}
