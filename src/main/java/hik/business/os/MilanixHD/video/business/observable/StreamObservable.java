/*
 * Passes a STREAM_TYPE to registered observers through one lazily created shared instance.
 * StreamTypeObservable carries the same type to its own separate observer list.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;

import java.util.Observable;

public class StreamObservable extends Observable {
    private static StreamObservable instance;

    public static synchronized StreamObservable getInstance() {
        if (null == instance) {
            instance = new StreamObservable();
        }
        return instance;
    }

    private StreamObservable() {}

    public void notifyStream(STREAM_TYPE streamType) {
        setChanged();
        notifyObservers(streamType);
    }
}
