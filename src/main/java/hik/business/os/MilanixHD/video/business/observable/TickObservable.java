/*
 * Sends an argument-free notification to observers through one shared instance created on first
 * use.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class TickObservable extends Observable {
    private static TickObservable instance;

    public static synchronized TickObservable getInstance() {
        if (null == instance) {
            instance = new TickObservable();
        }
        return instance;
    }

    private TickObservable() {}

    public void notifyTick() {
        setChanged();
        // Observers receive null as the argument.
        notifyObservers();
    }
}
