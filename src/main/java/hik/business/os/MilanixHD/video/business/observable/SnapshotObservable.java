/*
 * Sends an argument-free notification to observers through one lazily created, process-wide
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class SnapshotObservable extends Observable {
    private static SnapshotObservable instance;

    public static synchronized SnapshotObservable getInstance() {
        if (null == instance) {
            instance = new SnapshotObservable();
        }
        return instance;
    }

    private SnapshotObservable() {}

    public void notifySnapshot() {
        // Observers are invoked synchronously with a null argument.
        setChanged();
        notifyObservers();
    }
}
