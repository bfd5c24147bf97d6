/*
 * Fetches one page of an area list: the constructor fixes which list and which direction, run
 * calls the matching SDK paging method and returns the filled ErrorInfo, and onActionFinish passes
 * an ErrorInfo to the callback after the base class's handling.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOAreaListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class AreaPageTask extends Task {
    private DOAreaListBehavior areaList;
    private PAGE_SERIAL pageSerial;
    private AreaPageCallback callback;

    public AreaPageTask(DOAreaListBehavior areaList, PAGE_SERIAL pageSerial, AreaPageCallback callback) {
        this.areaList = areaList;
        this.pageSerial = pageSerial;
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (callback != null) {
            callback.onPageFinish(error);
        }
    }


    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // With no list there is nothing to page, so a fresh, untouched ErrorInfo is returned and
        // no request is made.
        if (areaList == null) {
            return errorInfo;
        }
        // pageSerial must not be null, since a switch on a null enum throws NullPointerException;
        // a value other than the three cases below makes no request.
        switch (pageSerial) {
            case PAGE_FIRST:
                areaList.getFirstPage(errorInfo);
                break;
            case PAGE_NEXT:
                areaList.getNextPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                areaList.getPrevPage(errorInfo);
                break;
        }
        return errorInfo;
    }

    public interface AreaPageCallback {
        void onPageFinish(ErrorInfo error);
    }

}
