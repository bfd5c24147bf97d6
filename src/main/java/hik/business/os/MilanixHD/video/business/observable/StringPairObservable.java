/*
 * Bundles a video URL and a picture URL into a new RecordFiles on each call and hands it to
 * registered observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixHD.video.business.observable.param.RecordFiles;

import java.util.Observable;

/**
 * Notify the url.
 */

public class StringPairObservable extends Observable {
    private static StringPairObservable instance;

    public static synchronized StringPairObservable getInstance() {
        if (null == instance) {
            instance = new StringPairObservable();
        }
        return instance;
    }

    private StringPairObservable() {}

    public void notifyStringPair(String videoUrl, String pictureUrl) {
        setChanged();
        // Both strings are passed through as given, including null; nothing checks them here.
        RecordFiles recordFiles = new RecordFiles(videoUrl, pictureUrl);
        notifyObservers(recordFiles);
    }
}
