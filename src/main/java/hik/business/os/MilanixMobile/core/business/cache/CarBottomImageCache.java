package hik.business.os.MilanixMobile.core.business.cache;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.control.PlateRecognitionMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Tells observers that the under-vehicle picture of a plate recognition message has been loaded.
 */
public class CarBottomImageCache extends Observable {

    private static volatile CarBottomImageCache instance = null;

    public static CarBottomImageCache getInstance() {
        if (instance == null) {
            synchronized (CarBottomImageCache.class) {
                if (instance == null) {
                    instance = new CarBottomImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Observers get a map with the bitmap under "image_load_bitmap" and the plate recognition message under "image_load_car_bottom".
     */
    public void notifyImage(Bitmap bitmap, PlateRecognitionMsg msg) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_car_bottom", msg);
        super.notifyObservers(arg);
    }

}
