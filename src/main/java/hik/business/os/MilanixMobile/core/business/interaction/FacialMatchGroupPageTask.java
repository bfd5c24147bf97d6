/*
 * Fetches one page of a facial match group list: run pages the list given at construction in the
 * chosen direction and returns the filled ErrorInfo, and onActionFinish forwards an ErrorInfo to
 * the callback after the base class's handling.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOFacialMatchGroupListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class FacialMatchGroupPageTask extends Task {
    private DOFacialMatchGroupListBehavior groupList;
    private PAGE_SERIAL pageSerial;
    private FacialMatchGroupPageCallback callback;

    public FacialMatchGroupPageTask(DOFacialMatchGroupListBehavior groupList, PAGE_SERIAL pageSerial, FacialMatchGroupPageCallback callback) {
        this.groupList = groupList;
        this.pageSerial = pageSerial;
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (callback != null) {
            callback.onGroupPageFinish(error);
        }
    }


    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // A null list returns a fresh ErrorInfo and makes no request.
        if (groupList == null) {
            return errorInfo;
        }
        // pageSerial must be non-null, since a switch on a null enum throws NullPointerException;
        // a PAGE_SERIAL other than the three cases below leaves the list where it was.
        switch (pageSerial) {
            case PAGE_FIRST:
                groupList.getFirstPage(errorInfo);
                break;
            case PAGE_NEXT:
                groupList.getNextPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                groupList.getPrevPage(errorInfo);
                break;
        }
        return errorInfo;
    }

    public interface FacialMatchGroupPageCallback {
        void onGroupPageFinish(ErrorInfo error);
    }

}
