/*
 * Broadcasts a loading flag to registered observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class LoadingObservable extends Observable {
    private static LoadingObservable instance;

    public static synchronized LoadingObservable getInstance() {
        if (null == instance) {
            instance = new LoadingObservable();
        }
        return instance;
    }

    private LoadingObservable() {}

    public void notifyLoading(boolean loading) {
        setChanged();
        // Observers receive the flag autoboxed as a Boolean.
        notifyObservers(loading);
    }
}
