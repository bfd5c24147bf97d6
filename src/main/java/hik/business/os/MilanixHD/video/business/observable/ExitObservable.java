/*
 * Sends an argument-free notification to observers through one lazily created instance shared
 * across the process.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Notify the application to exit.
 */

public class ExitObservable extends Observable {
    private static ExitObservable instance;

    public static synchronized ExitObservable getInstance() {
        if (null == instance) {
            instance = new ExitObservable();
        }
        return instance;
    }

    private ExitObservable() {}

    /**
     * Each call notifies again, because notifyObservers clears the changed flag and this method
     * sets it anew.
     */
    public void notifyExit() {
        setChanged();
        notifyObservers();
    }
}
