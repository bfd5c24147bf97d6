package hik.business.os.MilanixMobile.core.business.cache;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.control.PlateRecognitionMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Tells observers that the car body picture of a plate recognition message has been loaded.
 */
public class CarBodyImageCache extends Observable {

    private static volatile CarBodyImageCache instance = null;

    public static CarBodyImageCache getInstance() {
        if (instance == null) {
            synchronized (CarBodyImageCache.class) {
                if (instance == null) {
                    instance = new CarBodyImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Observers get a map with the bitmap under "image_load_bitmap" and the plate recognition message under "image_load_car_body".
     */
    public void notifyImage(Bitmap bitmap, PlateRecognitionMsg msg) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_car_body", msg);
        super.notifyObservers(arg);
    }

}
