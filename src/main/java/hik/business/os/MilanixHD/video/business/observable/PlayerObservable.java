/*
 * Passes a CameraResource to every registered observer through one lazily created, process-wide
 * instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.Observable;

/**
 * Notify the player selected by long tap.
 */

public class PlayerObservable extends Observable {
    private static PlayerObservable instance;

    public static synchronized PlayerObservable getInstance() {
        if (null == instance) {
            instance = new PlayerObservable();
        }
        return instance;
    }

    private PlayerObservable() {}

    public void notifyPlayer(CameraResource cameraResource) {
        // Observers are called synchronously on this thread and receive the same CameraResource
        // reference that was passed in.
        setChanged();
        notifyObservers(cameraResource);
    }
}
