/*
 * Applies a set of mark rules to the car-bottom picture of a car check unit's vehicle log: run
 * passes the rules to markCarBottomPicture and returns the filled ErrorInfo, and onActionFinish
 * reports the same log and an ErrorInfo to the callback.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.MarkRule;

import java.util.ArrayList;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class VehicleLogPictureMarkTask extends Task {
    private DOVehicleLogCarCheckUnit carCheckUnitLog;
    private VehicleLogPictureCallback callback;
    /**
     * The list is kept by reference, so changes the caller makes to it before run reaches the SDK
     * call are seen by that call.
     */
    private ArrayList<MarkRule> markRules;

    public VehicleLogPictureMarkTask(DOVehicleLogCarCheckUnit carCheckUnitLog, ArrayList<MarkRule> markRules,
                                     VehicleLogPictureCallback callback) {
        this.carCheckUnitLog = carCheckUnitLog;
        this.callback = callback;
        this.markRules = markRules;
    }


    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onPictureMarkFinish(carCheckUnitLog, errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        carCheckUnitLog.markCarBottomPicture(markRules, errorInfo);
        return errorInfo;
    }

    public interface VehicleLogPictureCallback {
        void onPictureMarkFinish(DOVehicleLog log, ErrorInfo errorInfo);
    }
}
