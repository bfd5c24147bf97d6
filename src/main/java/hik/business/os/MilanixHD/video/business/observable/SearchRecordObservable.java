/*
 * Passes a CameraInfo to registered observers through an instance that getInstance creates on its
 * first call.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixHD.video.entity.CameraInfo;

import java.util.Observable;

public class SearchRecordObservable extends Observable {
    public static SearchRecordObservable instance;
    private String tag = "SearchRecordObservable";

    /**
     * The method-level lock already serializes callers, so this method creates the instance at
     * most once.
     */
    public static synchronized SearchRecordObservable getInstance() {
        if (instance == null) {
            synchronized (SearchRecordObservable.class) {
                instance = new SearchRecordObservable();
            }
        }
        return instance;
    }

    public void notifySearchResult(CameraInfo camera) {
        setChanged();
        notifyObservers(camera);
    }
}
