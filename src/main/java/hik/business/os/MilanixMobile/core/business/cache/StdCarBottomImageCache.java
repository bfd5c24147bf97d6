package hik.business.os.MilanixMobile.core.business.cache;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.control.PlateRecognitionMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Tells observers that the standard under-vehicle picture (the reference for comparison) of a plate recognition message has been loaded.
 */
public class StdCarBottomImageCache extends Observable {

    private static volatile StdCarBottomImageCache instance = null;

    public static StdCarBottomImageCache getInstance() {
        if (instance == null) {
            synchronized (StdCarBottomImageCache.class) {
                if (instance == null) {
                    instance = new StdCarBottomImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Observers get a map with the bitmap under "image_load_bitmap" and the plate recognition message under "image_load_std_car_bottom".
     */
    public void notifyImage(Bitmap bitmap, PlateRecognitionMsg msg) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_std_car_bottom", msg);
        super.notifyObservers(arg);
    }

}
