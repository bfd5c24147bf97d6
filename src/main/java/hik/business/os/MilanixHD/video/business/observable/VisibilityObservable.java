/*
 * Broadcasts a visibility flag to registered observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class VisibilityObservable extends Observable {
    private static VisibilityObservable instance;

    public static synchronized VisibilityObservable getInstance() {
        if (null == instance) {
            instance = new VisibilityObservable();
        }
        return instance;
    }

    private VisibilityObservable() {}

    public void notifyVisibility(boolean visible) {
        // Without this flag, notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(visible);
    }
}
