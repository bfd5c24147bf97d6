/*
 * Lazily builds one shared observable, under the class lock, and pushes a list of picture paths to
 * its observers.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Tells the capture list its pictures (a List<String> of file paths).
 */
public class CaptureListObservable extends Observable {
    private static CaptureListObservable instance;

    public static synchronized CaptureListObservable getInstance() {
        if (null == instance) {
            instance = new CaptureListObservable();
        }
        return instance;
    }

    private CaptureListObservable() {}

    public void notifyCaptureList(java.util.List<String> paths) {
        // The change mark must be set first, or notifyObservers returns without calling anyone.
        setChanged();
        notifyObservers(paths);
    }
}
