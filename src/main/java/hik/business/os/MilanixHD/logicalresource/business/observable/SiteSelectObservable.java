package hik.business.os.MilanixHD.logicalresource.business.observable;

import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.Observable;

/**
 * Tells that a site was picked in the site list; the resources tab follows the picked site
 * (SiteChangeObservable).
 */
public class SiteSelectObservable extends Observable {

    private static SiteSelectObservable instance;

    private SiteSelectObservable() {
    }

    public static synchronized SiteSelectObservable getInstance() {
        if (instance == null) {
            instance = new SiteSelectObservable();
        }
        return instance;
    }

    public void notifySiteSelected(TreeNodeItem item) {
        setChanged();
        notifyObservers(item);
        if (item instanceof DOSite) {
            SiteChangeObservable.getInstance().notifySiteChanged((DOSite) item);
        }
    }
}
