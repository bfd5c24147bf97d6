package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Tells that the stream flag of the current window changed; the argument is the new flag.
 */
public class StreamFlagObservable extends Observable {
    private static StreamFlagObservable instance;

    public static synchronized StreamFlagObservable getInstance() {
        if (null == instance) {
            instance = new StreamFlagObservable();
        }
        return instance;
    }

    private StreamFlagObservable() {}

    public void notifyChanged(boolean oldFlag, boolean newFlag) {
        if (oldFlag == newFlag) {
            return;
        }
        setChanged();
        notifyObservers(newFlag);
    }
}
