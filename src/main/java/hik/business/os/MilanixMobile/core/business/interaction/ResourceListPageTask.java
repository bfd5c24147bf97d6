/*
 * Fetches one page of a camera, door, car check unit or logical resource list with a single task
 * class. Each constructor stores its list and sets type, and run switches on type to reach that
 * list and then on pageSerial to call the first, next or previous page. Errors go into one
 * ErrorInfo that run returns, and onActionFinish forwards an ErrorInfo to the callback after the
 * base class's handling.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOCarCheckUnitListBehavior;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.domain.DOLogicalResourceListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class ResourceListPageTask extends Task {
    // 0 camera, 1 door, 2 car check unit, 3 logical resource
    private int type = 0;
    /**
     * Only the list that matches type is set; the other three stay null for the life of the task.
     */
    private DOCameraListBehavior cameraList;
    private DODoorListBehavior doorList;
    private DOCarCheckUnitListBehavior carCheckUnitList;
    private DOLogicalResourceListBehavior logicalResourceList;
    private PAGE_SERIAL pageSerial;

    private ResourceListPageCallback callback;

    /**
     * The camera constructor leaves type at its default of 0, which run treats as the camera case.
     */
    public ResourceListPageTask(DOCameraListBehavior cameraList, PAGE_SERIAL pageSerial, ResourceListPageCallback callback) {
        this.cameraList = cameraList;
        this.pageSerial = pageSerial;
        this.callback = callback;
    }

    /**
     * Sets type to 2, so run pages carCheckUnitList.
     */
    public ResourceListPageTask(DOCarCheckUnitListBehavior carCheckUnitList, PAGE_SERIAL pageSerial, ResourceListPageCallback callback) {
        this.type = 2;
        this.carCheckUnitList = carCheckUnitList;
        this.pageSerial = pageSerial;
        this.callback = callback;
    }

    public ResourceListPageTask(DODoorListBehavior doorList, PAGE_SERIAL pageSerial, ResourceListPageCallback callback) {
        this.type = 1;
        this.doorList = doorList;
        this.pageSerial = pageSerial;
        this.callback = callback;
    }

    public ResourceListPageTask(DOLogicalResourceListBehavior logicalResourceList, PAGE_SERIAL pageSerial, ResourceListPageCallback callback) {
        this.type = 3;
        this.logicalResourceList = logicalResourceList;
        this.pageSerial = pageSerial;
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (callback != null) {
            callback.onListPageFinish(error);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // Because type is set only by the constructors, to 0, 1, 2 or 3, exactly one of these
        // cases runs per task.
        switch (type) {
            case 0:
                // A null list returns a fresh ErrorInfo at once, skipping both the request and the
                // break below.
                if (cameraList == null) {
                    return errorInfo;
                }
                // pageSerial must be non-null, since a switch on a null enum throws
                // NullPointerException; a value other than the three listed makes no request.
                switch (pageSerial) {
                    case PAGE_FIRST:
                        cameraList.getFirstPage(errorInfo);
                        break;
                    case PAGE_NEXT:
                        cameraList.getNextPage(errorInfo);
                        break;
                    case PAGE_PREVIOUS:
                        cameraList.getPrevPage(errorInfo);
                        break;
                }
                break;
            case 1:
                // Door case: the same null check and page mapping as the camera case, applied to
                // doorList.
                if (doorList == null) {
                    return errorInfo;
                }
                switch (pageSerial) {
                    case PAGE_FIRST:
                        doorList.getFirstPage(errorInfo);
                        break;
                    case PAGE_NEXT:
                        doorList.getNextPage(errorInfo);
                        break;
                    case PAGE_PREVIOUS:
                        doorList.getPrevPage(errorInfo);
                        break;
                }
                break;
            case 2:
                // Car check unit case, set up by the constructor that takes a
                // DOCarCheckUnitListBehavior.
                if (carCheckUnitList == null) {
                    return errorInfo;
                }
                switch (pageSerial) {
                    case PAGE_FIRST:
                        carCheckUnitList.getFirstPage(errorInfo);
                        break;
                    case PAGE_NEXT:
                        carCheckUnitList.getNextPage(errorInfo);
                        break;
                    case PAGE_PREVIOUS:
                        carCheckUnitList.getPrevPage(errorInfo);
                        break;
                }
                break;
            case 3:
                // Logical resource case; as in the other cases, a null list ends run early with an
                // empty ErrorInfo.
                if (logicalResourceList == null) {
                    return errorInfo;
                }
                switch (pageSerial) {
                    case PAGE_FIRST:
                        logicalResourceList.getFirstPage(errorInfo);
                        break;
                    case PAGE_NEXT:
                        logicalResourceList.getNextPage(errorInfo);
                        break;
                    case PAGE_PREVIOUS:
                        logicalResourceList.getPrevPage(errorInfo);
                        break;
                }
                break;
        }
        // Reached after a non-null list was paged; the ErrorInfo holds whatever the SDK wrote into
        // it.
        return errorInfo;
    }

    public interface ResourceListPageCallback {
        void onListPageFinish(ErrorInfo error);
    }

}
