/*
 * Sends an argument-free notification to registered observers through one lazily created shared
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Notify the play window to resize.
 */

public class ResizeObservable extends Observable {
    private static ResizeObservable instance;

    public static synchronized ResizeObservable getInstance() {
        if (null == instance) {
            instance = new ResizeObservable();
        }
        return instance;
    }

    private ResizeObservable() {}

    public void notifyResize() {
        // This must come before notifyObservers, which otherwise skips every observer.
        setChanged();
        notifyObservers();
    }
}
