/*
 * Shared event source announcing that a vehicle body image has loaded. notifyImage sets the
 * changed flag, which notifyObservers needs in order to deliver. It passes a map with the bitmap
 * under "image_load_bitmap" and the vehicle log under "image_load_car_body", the same key
 * CarBodyObservable uses, though each keeps its own observers.
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOVehicleLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 车身图片加载的观察者模式
 */
public class VehicleBodyObservable extends Observable {

    private static volatile VehicleBodyObservable instance = null;

    public static VehicleBodyObservable getInstance() {
        if (instance == null) {
            synchronized (VehicleBodyObservable.class) {
                if (instance == null) {
                    instance = new VehicleBodyObservable();
                }
            }
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, DOVehicleLog doVehicleLog) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_car_body", doVehicleLog);
        super.notifyObservers(arg);
    }

}
