/*
 * A process-wide java.util.Observable on which observers register to learn that the site picker
 * closed. notifyManageEnd sends no argument.
 */
package hik.business.os.MilanixHD.logicalresource.business.observable;

import java.util.Observable;

/**
 * Tells that the site picker closed.
 */
public class SiteManageObservable extends Observable {

    private static SiteManageObservable instance;

    private SiteManageObservable() {
    }

    public static synchronized SiteManageObservable getInstance() {
        if (instance == null) {
            instance = new SiteManageObservable();
        }
        return instance;
    }

    public void notifyManageEnd() {
        // Without setChanged, notifyObservers would skip every observer.
        setChanged();
        notifyObservers();
    }
}
