package hik.business.os.MilanixHD.logicalresource.business.helper;

import hik.business.os.MilanixMobile.core.ServerSession;

/**
 * Logical resource upkeep shared by the pages that search sites and resources.
 */
public class LogicalResourceHelper {

    private static LogicalResourceHelper instance;

    public static synchronized LogicalResourceHelper getInstance() {
        if (instance == null) {
            instance = new LogicalResourceHelper();
        }
        return instance;
    }

    private LogicalResourceHelper() {
    }

    /**
     * Drops the search result lists the logged-in user keeps; nothing when no user is logged in.
     */
    public void clear() {
        if (ServerSession.getInstance().getUser() != null) {
            ServerSession.getInstance().getUser().clearSearchListBehavior();
        }
    }
}
