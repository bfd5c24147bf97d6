/*
 * Broadcasts a controlled flag to registered observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class ControlStateObservable extends Observable {
    private static ControlStateObservable instance;

    public static synchronized ControlStateObservable getInstance() {
        if (null == instance) {
            instance = new ControlStateObservable();
        }
        return instance;
    }

    private ControlStateObservable() {}

    public void notifyControlState(boolean controlled) {
        setChanged();
        // The boolean is autoboxed, so observers receive a Boolean and must cast the argument to
        // it.
        notifyObservers(controlled);
    }
}
