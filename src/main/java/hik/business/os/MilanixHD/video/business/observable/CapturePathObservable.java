package hik.business.os.MilanixHD.video.business.observable;

import java.util.ArrayList;
import java.util.List;

import java.util.Observable;

/**
 * Carries the paths of the pictures taken, for the capture browser.
 */
public class CapturePathObservable extends Observable {
    private static CapturePathObservable instance;

    public static synchronized CapturePathObservable getInstance() {
        if (null == instance) {
            instance = new CapturePathObservable();
        }
        return instance;
    }

    private CapturePathObservable() {}

    /** A copy is sent, so later captures don't change what observers hold. */
    public void notifyCapturePaths(List<String> paths) {
        setChanged();
        notifyObservers(new ArrayList<>(paths));
        CaptureListObservable.getInstance().notifyCaptureList(new ArrayList<>(paths));
    }
}
