package hik.business.os.MilanixHD.logicalresource.business.observable;

import java.util.Observable;

/**
 * Tells the resources tab that another site was chosen; the argument is the DOSite.
 */
public class SiteChangeObservable extends Observable {

    private static SiteChangeObservable instance;

    private SiteChangeObservable() {
    }

    public static synchronized SiteChangeObservable getInstance() {
        if (instance == null) {
            instance = new SiteChangeObservable();
        }
        return instance;
    }

    public void notifySiteChanged(com.milanix.sdk.domain.DOSite site) {
        setChanged();
        notifyObservers(site);
    }
}
