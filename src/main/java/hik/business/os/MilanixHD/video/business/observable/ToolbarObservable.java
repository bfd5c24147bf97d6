/*
 * Broadcasts an argument-less refresh request through one shared observable that is built on first
 * use.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Asks the toolbars to refresh their buttons.
 */
public class ToolbarObservable extends Observable {
    private static ToolbarObservable instance;

    public static synchronized ToolbarObservable getInstance() {
        if (null == instance) {
            instance = new ToolbarObservable();
        }
        return instance;
    }

    private ToolbarObservable() {}

    public void notifyRefresh() {
        // Needed so that notifyObservers actually calls the observers.
        setChanged();
        notifyObservers();
    }
}
