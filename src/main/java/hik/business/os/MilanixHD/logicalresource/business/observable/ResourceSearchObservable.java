package hik.business.os.MilanixHD.logicalresource.business.observable;

import java.util.Observable;

/**
 * Hands a search keyword (ResourceInfo: search type and keyword) to the resource search pages.
 */
public class ResourceSearchObservable extends Observable {

    private static ResourceSearchObservable instance;

    private ResourceSearchObservable() {
    }

    public static synchronized ResourceSearchObservable getInstance() {
        if (instance == null) {
            instance = new ResourceSearchObservable();
        }
        return instance;
    }

    public void notifyKeyword(hik.business.os.MilanixHD.logicalresource.model.ResourceInfo info) {
        setChanged();
        notifyObservers(info);
    }
}
