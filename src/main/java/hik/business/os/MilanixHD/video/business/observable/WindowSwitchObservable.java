package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Tells that the play windows were switched (swapped or paged); the argument is a Boolean.
 */
public class WindowSwitchObservable extends Observable {
    private static WindowSwitchObservable instance;

    public static synchronized WindowSwitchObservable getInstance() {
        if (null == instance) {
            instance = new WindowSwitchObservable();
        }
        return instance;
    }

    private WindowSwitchObservable() {}

    public void notifyChanged(boolean changed) {
        setChanged();
        notifyObservers(changed);
    }
}
