/*
 * Passes a DOBaseMsg to registered observers through one lazily created, process-wide instance. It
 * carries the same message type as AlarmObservable but keeps its own separate observer list.
 */
package hik.business.os.MilanixHD.video.business.observable;

import com.milanix.sdk.domain.DOBaseMsg;

import java.util.Observable;

public class MessageObservable extends Observable {
    private static MessageObservable instance;

    public static synchronized MessageObservable getInstance() {
        if (null == instance) {
            instance = new MessageObservable();
        }
        return instance;
    }

    private MessageObservable() {}

    public void notifyMessage(DOBaseMsg baseMsg) {
        setChanged();
        notifyObservers(baseMsg);
    }
}
