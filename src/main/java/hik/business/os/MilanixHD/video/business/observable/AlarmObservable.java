/*
 * Publishes alarm messages to registered observers through a single lazily created instance that
 * the whole process shares.
 */
package hik.business.os.MilanixHD.video.business.observable;

import com.milanix.sdk.domain.DOBaseMsg;

import java.util.Observable;

/**
 * Notify some alarm.
 */

public class AlarmObservable extends Observable {
    private static AlarmObservable instance;

    public static synchronized AlarmObservable getInstance() {
        if (null == instance) {
            instance = new AlarmObservable();
        }
        return instance;
    }

    private AlarmObservable() {}

    public void notifyAlarm(DOBaseMsg alarmMsg) {
        // Without this flag, notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(alarmMsg);
    }
}
