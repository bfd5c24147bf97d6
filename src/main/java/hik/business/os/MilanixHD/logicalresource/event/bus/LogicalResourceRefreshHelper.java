package hik.business.os.MilanixHD.logicalresource.event.bus;

import hik.business.os.MilanixHD.logicalresource.business.observable.SelectionChangeObservable;

/**
 * Spreads a change of the resources tab's selection (SelectionManager) to the pages showing it.
 */
public class LogicalResourceRefreshHelper {

    private static LogicalResourceRefreshHelper instance;

    public static synchronized LogicalResourceRefreshHelper getInstance() {
        if (instance == null) {
            instance = new LogicalResourceRefreshHelper();
        }
        return instance;
    }

    private LogicalResourceRefreshHelper() {
    }

    public void refresh() {
        SelectionChangeObservable.getInstance().notifySelectionChanged();
    }
}
