/*
 * Forwards a PersonMessage to every registered observer through one lazily created, process-wide
 * instance returned by getInstance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;

import java.util.Observable;

public class DeviceEventObservable extends Observable {
    private static DeviceEventObservable instance;

    public static synchronized DeviceEventObservable getInstance() {
        if (null == instance) {
            instance = new DeviceEventObservable();
        }
        return instance;
    }

    private DeviceEventObservable() {}

    public void notifyDeviceEvent(PersonMessage personMessage) {
        // Once this flag is set, observers are invoked synchronously on the caller's thread.
        setChanged();
        notifyObservers(personMessage);
    }
}
