/*
 * Hands a PlayWindowController to every registered observer through one lazily created shared
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixHD.video.control.PlayWindowController;

import java.util.Observable;

/**
 * Notify that need to display control panel.
 */

public class ControlObservable extends Observable {
    private static ControlObservable instance;

    /**
     * The method is synchronized, so two threads calling it at once cannot each build their own
     * instance.
     */
    public static synchronized ControlObservable getInstance() {
        if (null == instance) {
            instance = new ControlObservable();
        }
        return instance;
    }

    private ControlObservable() {}

    public void notifyControl(PlayWindowController playWindowController) {
        setChanged();
        notifyObservers(playWindowController);
    }
}
