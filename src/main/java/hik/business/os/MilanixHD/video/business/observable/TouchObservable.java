/*
 * Relays each MotionEvent to the observers of one lazily built shared observable, on the caller's
 * thread, so each observer has handled the event before notifyTouch returns.
 */
package hik.business.os.MilanixHD.video.business.observable;

import android.view.MotionEvent;

import java.util.Observable;

/**
 * Carries each touch on the video screen (a MotionEvent).
 */
public class TouchObservable extends Observable {
    private static TouchObservable instance;

    public static synchronized TouchObservable getInstance() {
        if (null == instance) {
            instance = new TouchObservable();
        }
        return instance;
    }

    private TouchObservable() {}

    public void notifyTouch(MotionEvent event) {
        setChanged();
        notifyObservers(event);
    }
}
