/*
 * Publishes the split mode chosen for the play windows, as a WindowGroup.WINDOW_MODE, through one
 * shared observable created on the first getInstance call.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;

import java.util.Observable;

/**
 * Carries the split mode of the play windows (a WindowGroup.WINDOW_MODE).
 */
public class WindowModeObservable extends Observable {
    private static WindowModeObservable instance;

    public static synchronized WindowModeObservable getInstance() {
        if (null == instance) {
            instance = new WindowModeObservable();
        }
        return instance;
    }

    private WindowModeObservable() {}

    public void notifyWindowMode(WindowGroup.WINDOW_MODE windowMode) {
        // The mark is set unconditionally, so the same mode sent twice is delivered twice.
        setChanged();
        notifyObservers(windowMode);
    }
}
