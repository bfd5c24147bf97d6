/*
 * Singleton event source announcing that a vehicle log's picture has loaded. notifyImage calls
 * setChanged first, because without it notifyObservers would skip every observer. It then delivers
 * a new map with the bitmap under "image_load_bitmap" and the log under "image_load_car_body";
 * VehicleBodyObservable uses the same keys but keeps its own observer list.
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOVehicleLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 车辆图片加载的观察者模式
 */
public class CarBodyObservable extends Observable {

    private static volatile CarBodyObservable instance = null;

    public static CarBodyObservable getInstance() {
        if (instance == null) {
            synchronized (CarBodyObservable.class) {
                if (instance == null) {
                    instance = new CarBodyObservable();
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
