/*
 * Sends an argument-free notification to observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class ResetObservable extends Observable {
    private static ResetObservable instance;

    public static ResetObservable getInstance() {
        // Every call takes the class lock, so only one thread at a time can check for and create
        // the instance.
        synchronized (ResetObservable.class) {
            if (null == instance) {
                instance = new ResetObservable();
            }
        }
        return instance;
    }

    private ResetObservable() {}

    public void notifyReset() {
        setChanged();
        notifyObservers();
    }
}
