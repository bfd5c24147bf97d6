/*
 * Forwards an IUIRecordPosition to the observers of one lazily created shared instance; observers
 * get the very object the caller passed in.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;

import java.util.Observable;

/**
 * Carries the record position (storage) chosen for playback.
 */
public class RecordPositionObservable extends Observable {
    private static RecordPositionObservable instance;

    public static synchronized RecordPositionObservable getInstance() {
        if (null == instance) {
            instance = new RecordPositionObservable();
        }
        return instance;
    }

    private RecordPositionObservable() {}

    public void notifyRecordPosition(IUIRecordPosition position) {
        // The mark is set on every call, so sending the same position twice in a row is delivered
        // twice.
        setChanged();
        notifyObservers(position);
    }
}
