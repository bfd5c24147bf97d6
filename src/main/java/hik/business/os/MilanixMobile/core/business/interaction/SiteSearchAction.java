/*
 * Pages through a site list supplied by the caller (first, next or previous) and reports the
 * ErrorInfo to an optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class SiteSearchAction extends Task {
    /**
     * This may be null, and run then skips every request.
     */
    private DOSiteListBehavior siteList;
    private PAGE_SERIAL pageCommand;
    private SiteSearchListener listener;

    /**
     * The list is held by reference, so page requests act on the same list object that the caller
     * holds.
     */
    public SiteSearchAction(DOSiteListBehavior siteList, PAGE_SERIAL command, SiteSearchListener listener) {
        this.siteList = siteList;
        this.pageCommand = command;
        this.listener = listener;
    }

    public interface SiteSearchListener {
        void onSiteSearchFinish(ErrorInfo info);
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onSiteSearchFinish(info);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        // A null list makes run return a fresh, unwritten ErrorInfo without making any request.
        if (siteList == null) {
            return info;
        }
        // Page commands outside these three make no request.
        switch (pageCommand) {
            case PAGE_FIRST:
                siteList.getFirstPage(info);
                break;
            case PAGE_NEXT:
                siteList.getNextPage(info);
                break;
            case PAGE_PREVIOUS:
                siteList.getPrevPage(info);
                break;
        }
        return info;
    }
}
