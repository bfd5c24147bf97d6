/*
 * Sends an argument-free notification to registered observers through one lazily created shared
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Notify the popup to dismiss.
 */

public class DismissObservable extends Observable {
    private static DismissObservable instance;

    public static synchronized DismissObservable getInstance() {
        if (null == instance) {
            instance = new DismissObservable();
        }
        return instance;
    }

    private DismissObservable() {}

    public void notifyDismiss() {
        setChanged();
        // Observers receive null as the argument, so they can react only to the event itself.
        notifyObservers();
    }
}
