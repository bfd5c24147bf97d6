/*
 * Changes the plate license recorded on a vehicle log: run sends the new value through the log's
 * editPlateLicense and returns the filled ErrorInfo, and onActionFinish reports an ErrorInfo to
 * the callback.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class PlateLicenseEditTask extends Task {
    private String plateLicense;
    private DOVehicleLog vehicleLog;
    private PlateLicenseCallback callback;

    public PlateLicenseEditTask(String plateLicense, DOVehicleLog vehicleLog, PlateLicenseCallback callback) {
        this.plateLicense = plateLicense;
        this.vehicleLog = vehicleLog;
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onPlateLicenseFinish(errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // vehicleLog must be non-null; the plate text is passed on as given, with no check for
        // null or empty here.
        vehicleLog.editPlateLicense(plateLicense, errorInfo);
        return errorInfo;
    }

    public interface PlateLicenseCallback {
        void onPlateLicenseFinish(ErrorInfo errorInfo);
    }
}
