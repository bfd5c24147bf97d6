package hik.business.os.MilanixHD.videoanalysis.business.observable;

import java.util.Observable;

/**
 * Tells the reports screen that a chosen camera (CameraDetail) or queue/preset (QueueNameDetail)
 * was removed from the chosen list.
 */
public class CameraSitesDelectObservable extends Observable {

    private static CameraSitesDelectObservable mObservable;

    private CameraSitesDelectObservable() {
    }

    public static synchronized CameraSitesDelectObservable getInstance() {
        if (mObservable == null) {
            mObservable = new CameraSitesDelectObservable();
        }
        return mObservable;
    }

    public void notifySiteChange(Object removed) {
        setChanged();
        notifyObservers(removed);
    }
}
