/*
 * Lazily created single observable that delivers a DOSite to its registered observers each time
 * notifyChangeSite is called.
 */
package hik.business.os.MilanixHD.map.business.observable;

import com.milanix.sdk.domain.DOSite;

import java.util.Observable;

public class ChangeSiteObservable extends Observable {

    private ChangeSiteObservable() {
    }

    private static ChangeSiteObservable mInstance;

    public static ChangeSiteObservable getInstance() {
        if (mInstance == null) {
            synchronized (ChangeSiteObservable.class) {
                mInstance = new ChangeSiteObservable();
            }
        }
        return mInstance;
    }

    public void notifyChangeSite(DOSite site) {
        // Sets the changed flag so notifyObservers actually calls the observers, synchronously on
        // the calling thread.
        setChanged();
        notifyObservers(site);
    }
}
