/*
 * Event source that hands observers a plate number found for a vehicle pass record, with no image
 * involved. notifyImage sets the changed flag and sends a map with the record under "vehicle_log"
 * and the plate string under "license", and observers run on the calling thread.
 */
package hik.business.os.MilanixMobile.core.business.event;

import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 检测到车辆后（无图片），获取车牌
 */
public class VehicleLicenseObservable extends Observable {

    private static VehicleLicenseObservable instance = null;

    public static VehicleLicenseObservable getInstance() {
        if (instance == null) {
            synchronized (VehicleLicenseObservable.class) {
                instance = new VehicleLicenseObservable();
            }
        }
        return instance;
    }

    public void notifyImage(VehiclePassRecord vehicleLog, String license) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("vehicle_log", vehicleLog);
        arg.put("license", license);
        super.notifyObservers(arg);
    }

}
