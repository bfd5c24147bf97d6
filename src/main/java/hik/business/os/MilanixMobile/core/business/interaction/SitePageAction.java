/*
 * Moves the session user's site list to its first, previous or next page and reports the ErrorInfo
 * to an optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class SitePageAction extends Task {
    private SitePageListener listener;
    private PAGE_SERIAL pageCommand;

    /**
     * command picks which page request run issues, and listener may be null.
     */
    public SitePageAction(PAGE_SERIAL command, SitePageListener listener) {
        this.pageCommand = command;
        this.listener = listener;
    }

    public interface SitePageListener {
        void onSiteRequestFinish(ErrorInfo info);
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onSiteRequestFinish(info);
        }
    }

    @Override
    public ErrorInfo run() {
        final ErrorInfo info = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        // The list behavior is taken from the current session on each run, unlike
        // SiteSearchAction, which is handed its list.
        DOSiteListBehavior siteList = user.getSiteListBehavior();
        // There is no default branch, so any other PAGE_SERIAL value makes no request and returns
        // an ErrorInfo that nothing has written to.
        switch (pageCommand) {
            case PAGE_FIRST:
                siteList.getFirstPage(info);
                break;
            case PAGE_PREVIOUS:
                siteList.getPrevPage(info);
                break;
            case PAGE_NEXT:
                siteList.getNextPage(info);
                break;
        }
        return info;
    }
}
