/*
 * Shares one lazily built observable whose only message is an argument-less signal that a window
 * drew its first frame.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Tells that a window drew its first frame; observers read PlayState.isFirstFrame().
 */
public class FirstFrameObservable extends Observable {
    private static FirstFrameObservable instance;

    public static synchronized FirstFrameObservable getInstance() {
        if (null == instance) {
            instance = new FirstFrameObservable();
        }
        return instance;
    }

    private FirstFrameObservable() {}

    public void notifyFirstFrame() {
        // This mark lets the argument-less notify below reach the observers.
        setChanged();
        notifyObservers();
    }
}
