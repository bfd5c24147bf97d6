/*
 * Process-wide observable, created lazily on the first getInstance call, that passes a list of
 * cameras to every registered java.util.Observer.
 */
package hik.business.os.MilanixHD.map.business.observable;

import com.milanix.sdk.domain.DOCamera;

import java.util.List;
import java.util.Observable;

public class AddToPlayObservable extends Observable {

    private AddToPlayObservable() {
    }

    private static AddToPlayObservable mInstance;

    public static AddToPlayObservable getInstance() {
        if (mInstance == null) {
            synchronized (AddToPlayObservable.class) {
                mInstance = new AddToPlayObservable();
            }
        }
        return mInstance;
    }

    public void notifyAddToPlay(List<DOCamera> cameraList) {
        // Without setChanged, notifyObservers does nothing; notifyObservers then clears the flag
        // again.
        setChanged();
        notifyObservers(cameraList);
    }
}
