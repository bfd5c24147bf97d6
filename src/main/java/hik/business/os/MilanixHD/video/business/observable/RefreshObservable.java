/*
 * Sends an argument-free notification to registered observers through one lazily created shared
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class RefreshObservable extends Observable {
    private static RefreshObservable instance;

    public static synchronized RefreshObservable getInstance() {
        if (null == instance) {
            instance = new RefreshObservable();
        }
        return instance;
    }

    private RefreshObservable() {}

    public void notifyRefresh() {
        setChanged();
        // Observers receive null as the argument.
        notifyObservers();
    }
}
