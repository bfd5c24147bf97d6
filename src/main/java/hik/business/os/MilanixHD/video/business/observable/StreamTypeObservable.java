/*
 * Passes a STREAM_TYPE to registered observers through one lazily created instance, kept apart
 * from StreamObservable so each has its own observers.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;

import java.util.Observable;

public class StreamTypeObservable extends Observable {
    private static StreamTypeObservable instance;

    public static synchronized StreamTypeObservable getInstance() {
        if (null == instance) {
            instance = new StreamTypeObservable();
        }
        return instance;
    }

    private StreamTypeObservable() {}

    public void notifyStreamType(STREAM_TYPE streamType) {
        // This flag is needed first; otherwise notifyObservers does nothing.
        setChanged();
        notifyObservers(streamType);
    }
}
