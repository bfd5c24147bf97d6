/*
 * Sends an argument-free notification to observers through one process-wide instance created on
 * first use.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class ReloadObservable extends Observable {
    private static ReloadObservable instance;

    public static synchronized ReloadObservable getInstance() {
        if (null == instance) {
            instance = new ReloadObservable();
        }
        return instance;
    }

    private ReloadObservable() {}

    public void notifyReload() {
        // Without this flag, notifyObservers would call no one.
        setChanged();
        notifyObservers();
    }
}
