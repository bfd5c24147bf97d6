package hik.business.os.MilanixHD.logicalresource.event.bus;

import hik.business.os.MilanixHD.logicalresource.business.observable.ResourceSearchObservable;
import hik.business.os.MilanixHD.logicalresource.business.observable.SearchKeywordObservable;
import hik.business.os.MilanixHD.logicalresource.model.ResourceInfo;

/**
 * Hands a search (ResourceInfo: the page's search type and the keyword) to every search page:
 * resource pages and area pages each act on their own type.
 */
public class SearchEventBus {

    private static SearchEventBus instance;

    public static synchronized SearchEventBus getInstance() {
        if (instance == null) {
            instance = new SearchEventBus();
        }
        return instance;
    }

    private SearchEventBus() {
    }

    public void post(ResourceInfo info) {
        ResourceSearchObservable.getInstance().notifyKeyword(info);
        SearchKeywordObservable.getInstance().notifyKeyword(info);
    }
}
