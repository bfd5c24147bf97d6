/*
 * Broadcasts a previewing flag to registered observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class PreviewStateObservable extends Observable {
    private static PreviewStateObservable instance;

    public static synchronized PreviewStateObservable getInstance() {
        if (null == instance) {
            instance = new PreviewStateObservable();
        }
        return instance;
    }

    private PreviewStateObservable() {}

    public void notifyPreviewState(boolean previewing) {
        setChanged();
        // The boolean reaches observers autoboxed as a Boolean.
        notifyObservers(previewing);
    }
}
