/*
 * Sends an argument-free notification to registered observers via one lazily created shared
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Notify the application to finish.
 */

public class FinishObservable extends Observable {
    private static FinishObservable instance;

    public static synchronized FinishObservable getInstance() {
        if (null == instance) {
            instance = new FinishObservable();
        }
        return instance;
    }

    private FinishObservable() {}

    public void notifyFinish() {
        // The order matters: notifyObservers skips all observers unless the changed flag is set
        // first.
        setChanged();
        notifyObservers();
    }
}
