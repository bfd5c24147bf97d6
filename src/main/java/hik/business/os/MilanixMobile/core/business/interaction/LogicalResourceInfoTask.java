/*
 * Requests detail information for a logical resource: run checks which SDK resource type it is,
 * calls that type's requestResourceInfo and returns the ErrorInfo it filled, and onActionFinish
 * reports an ErrorInfo to the callback.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOAlarmInput;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class LogicalResourceInfoTask extends Task {
    LogicalResourceCallback callback;
    DOLogicalResource resource;

    public LogicalResourceInfoTask(DOLogicalResource resource, LogicalResourceCallback callback) {
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        if (callback != null) {
            callback.onLogicResourceRequestFinished(error);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // If a resource implements more than one of these types, the first matching test wins. A
        // resource of none of the four types makes no request and returns an empty ErrorInfo.
        if (resource instanceof DOAlarmInput) {
            ((DOAlarmInput) resource).requestResourceInfo(errorInfo);
        } else if (resource instanceof DOCamera) {
            ((DOCamera) resource).requestResourceInfo(errorInfo);
        } else if (resource instanceof DODoor) {
            ((DODoor) resource).requestResourceInfo(errorInfo);
        } else if (resource instanceof DOCarCheckUnit) {
            ((DOCarCheckUnit) resource).requestResourceInfo(errorInfo);
        }
        return errorInfo;
    }

    public interface LogicalResourceCallback {
        void onLogicResourceRequestFinished(ErrorInfo errorInfo);
    }
}
