/*
 * Sends an argument-free notification to registered observers through one lazily created shared
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class SyncObservable extends Observable {
    private static SyncObservable instance;

    public static synchronized SyncObservable getInstance() {
        if (null == instance) {
            instance = new SyncObservable();
        }
        return instance;
    }

    private SyncObservable() {}

    public void notifySync() {
        // This must come before notifyObservers for any observer to be reached.
        setChanged();
        notifyObservers();
    }
}
