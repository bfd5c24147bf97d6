/*
 * Toggles a vehicle log's mark status on the server: run sends the opposite of the current status
 * and returns the filled ErrorInfo, and onActionFinish forwards an ErrorInfo to the callback.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class VehicleLogMarkTask extends Task {
    private DOVehicleLog vehicleLog;
    private VehicleLogMarkCallback callback;

    public VehicleLogMarkTask(DOVehicleLog vehicleLog, VehicleLogMarkCallback callback) {
        this.vehicleLog = vehicleLog;
        this.callback = callback;
    }


    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onVehicleMarkFinish(errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // The new value is the negation of the status read just before, so a log whose
        // getMarkStatus is true is sent false.
        vehicleLog.editMarkStatus(!vehicleLog.getMarkStatus(), errorInfo);
        return errorInfo;
    }

    public interface VehicleLogMarkCallback {
        void onVehicleMarkFinish(ErrorInfo errorInfo);
    }
}
