/*
 * Passes a DODoor to every registered observer through one shared instance that getInstance
 * creates on first use.
 */
package hik.business.os.MilanixHD.video.business.observable;

import com.milanix.sdk.domain.DODoor;

import java.util.Observable;

/**
 * Notify a door.
 */

public class DoorObservable extends Observable {
    private static DoorObservable instance;

    public static synchronized DoorObservable getInstance() {
        if (null == instance) {
            instance = new DoorObservable();
        }
        return instance;
    }

    private DoorObservable() {}

    public void notifyDoor(DODoor door) {
        // This flag is needed before notifying; otherwise no observer is called.
        setChanged();
        notifyObservers(door);
    }
}
