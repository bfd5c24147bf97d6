/*
 * SubscriptionMessage for a vehicle log, adding plate number, camera and the SDK ANPR log object.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import com.milanix.sdk.domain.DOVehicleLogANPR;

public interface VehicleLogMessage extends SubscriptionMessage {
    @Override
    String getMessageTitle();

    String getPlateNumber();

    CameraResource getCamera();

    DOVehicleLogANPR getVehicleLog();
}
