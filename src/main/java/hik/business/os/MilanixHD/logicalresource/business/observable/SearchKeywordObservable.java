package hik.business.os.MilanixHD.logicalresource.business.observable;

import java.util.Observable;

/**
 * Hands a search keyword (ResourceInfo: search type and keyword) to the area search pages.
 */
public class SearchKeywordObservable extends Observable {

    private static SearchKeywordObservable instance;

    private SearchKeywordObservable() {
    }

    public static synchronized SearchKeywordObservable getInstance() {
        if (instance == null) {
            instance = new SearchKeywordObservable();
        }
        return instance;
    }

    public void notifyKeyword(hik.business.os.MilanixHD.logicalresource.model.ResourceInfo info) {
        setChanged();
        notifyObservers(info);
    }
}
