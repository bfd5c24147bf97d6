/*
 * Broadcasts a toggled flag to registered observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class ToggleObservable extends Observable {
    private static ToggleObservable instance;

    public static synchronized ToggleObservable getInstance() {
        if (null == instance) {
            instance = new ToggleObservable();
        }
        return instance;
    }

    private ToggleObservable() {}

    public void notifyToggled(boolean toggled) {
        setChanged();
        // Observers receive the flag autoboxed as a Boolean.
        notifyObservers(toggled);
    }
}
