/*
 * Lazily created single observable whose notifyLoadEmap hands a DOEmap to every registered
 * observer as the update argument.
 */
package hik.business.os.MilanixHD.map.business.observable;

import com.milanix.sdk.domain.DOEmap;

import java.util.Observable;

public class LoadEmapObservable extends Observable {

    private LoadEmapObservable() {
    }

    private static LoadEmapObservable mInstance;

    public static LoadEmapObservable getInstance() {
        if (mInstance == null) {
            synchronized (LoadEmapObservable.class) {
                mInstance = new LoadEmapObservable();
            }
        }
        return mInstance;
    }

    public void notifyLoadEmap(DOEmap emap) {
        // notifyObservers skips all observers unless the changed flag is set first, so this order
        // is required.
        setChanged();
        notifyObservers(emap);
    }
}
