/*
 * Pages through one kind of resource that belongs to an area. The resource type chosen at
 * construction selects the list in run: ALL pages a cached logical-resource list selected by ids,
 * while CAMERA, DOOR and UVSS page the area's camera, door and car-check-unit lists. Each helper
 * maps the PAGE_SERIAL to first, previous or next page and writes any failure into the shared
 * ErrorInfo that run returns. onActionFinish reports the error together with the area and type, so
 * one callback can serve several lists.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class AreaResourcePageTask extends Task {
    private DOArea area;
    private PAGE_SERIAL pageSerial;
    private LOGICAL_RESOURCE_TYPE resourceType;

    private AreaResourceCallback callback;

    /**
     * Resource ids that select the cached list; set only by the id-based constructor, so it stays
     * null when a type is passed directly.
     */
    private int[] ids;

    public AreaResourcePageTask(DOArea area, PAGE_SERIAL pageSerial, LOGICAL_RESOURCE_TYPE resourceType, AreaResourceCallback callback) {
        this.area = area;
        this.pageSerial = pageSerial;
        this.resourceType = resourceType;
        this.callback = callback;
    }

    /**
     * Fixes the type to ALL, so run always takes the cached-resource branch with these ids.
     */
    public AreaResourcePageTask(DOArea area, PAGE_SERIAL pageSerial, int[] ids, AreaResourceCallback callback) {
        this.area = area;
        this.pageSerial = pageSerial;
        this.resourceType = LOGICAL_RESOURCE_TYPE.ALL;
        this.ids = ids;
        this.callback = callback;
    }

    /**
     * Asks the area for the cached list behavior for ids and pages it; a PAGE_SERIAL other than
     * these three cases leaves the list untouched.
     */
    private void pageCachedResources(ErrorInfo errorInfo) {
        switch (pageSerial) {
            case PAGE_FIRST:
                area.getCachedLogicalResourceListBehavior(ids).getFirstPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                area.getCachedLogicalResourceListBehavior(ids).getPrevPage(errorInfo);
                break;
            case PAGE_NEXT:
                area.getCachedLogicalResourceListBehavior(ids).getNextPage(errorInfo);
                break;
        }
    }

    /**
     * Same first, previous and next mapping as the cached case, applied to the area's camera list;
     * the door and car-check-unit helpers below repeat it for their lists.
     */
    private void pageCameras(ErrorInfo errorInfo) {
        switch (pageSerial) {
            case PAGE_FIRST:
                area._getCameraListBehavior().getFirstPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                area._getCameraListBehavior().getPrevPage(errorInfo);
                break;
            case PAGE_NEXT:
                area._getCameraListBehavior().getNextPage(errorInfo);
                break;
        }
    }

    private void pageDoors(ErrorInfo errorInfo) {
        switch (pageSerial) {
            case PAGE_FIRST:
                area._getDoorListBehavior().getFirstPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                area._getDoorListBehavior().getPrevPage(errorInfo);
                break;
            case PAGE_NEXT:
                area._getDoorListBehavior().getNextPage(errorInfo);
                break;
        }
    }

    private void pageCarCheckUnits(ErrorInfo errorInfo) {
        switch (pageSerial) {
            case PAGE_FIRST:
                area._getCarCheckUnitListBehavior().getFirstPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                area._getCarCheckUnitListBehavior().getPrevPage(errorInfo);
                break;
            case PAGE_NEXT:
                area._getCarCheckUnitListBehavior().getNextPage(errorInfo);
                break;
        }
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (callback != null) {
            // Passing area and resourceType lets the receiver tell which area and which list the
            // finished page belongs to.
            callback.onResourcesFinish(error, area, resourceType);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // A resource type outside these four cases makes no request and returns the empty
        // ErrorInfo.
        switch (resourceType) {
            case ALL:
                pageCachedResources(errorInfo);
                break;
            case CAMERA:
                pageCameras(errorInfo);
                break;
            case DOOR:
                pageDoors(errorInfo);
                break;
            case UVSS:
                pageCarCheckUnits(errorInfo);
                break;
        }
        return errorInfo;
    }

    public interface AreaResourceCallback {
        void onResourcesFinish(ErrorInfo errorInfo, DOArea area, LOGICAL_RESOURCE_TYPE type);
    }

}
