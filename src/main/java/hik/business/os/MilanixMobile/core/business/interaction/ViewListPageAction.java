/*
 * Moves a view list supplied by the caller to its first, next or previous page and reports the
 * ErrorInfo to an optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class ViewListPageAction extends Task {
    /**
     * This may be null, and run then returns a fresh ErrorInfo without making any request.
     */
    private DOViewListBehavior viewList;
    private PAGE_SERIAL pageCommand;
    private ViewListListener listener;

    /**
     * The list is held by reference, so paging acts on the same object that the caller passes in.
     */
    public ViewListPageAction(DOViewListBehavior viewList, PAGE_SERIAL command, ViewListListener listener) {
        this.viewList = viewList;
        this.pageCommand = command;
        this.listener = listener;
    }

    public interface ViewListListener {
        void onViewListFinish(ErrorInfo info);
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onViewListFinish(info);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        if (viewList == null) {
            return info;
        }
        // Each page call writes its outcome into info; any other PAGE_SERIAL value falls to
        // default and makes no request.
        switch (pageCommand) {
            case PAGE_FIRST:
                viewList.getFirstPage(info);
                break;
            case PAGE_NEXT:
                viewList.getNextPage(info);
                break;
            case PAGE_PREVIOUS:
                viewList.getPrevPage(info);
                break;
            default:
                break;
        }
        return info;
    }
}
