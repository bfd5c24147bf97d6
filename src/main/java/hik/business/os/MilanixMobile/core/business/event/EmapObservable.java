/*
 * Shared event source for loaded e-map images. getInstance lazily makes one instance, and
 * notifyImage sets the changed flag and sends registered observers, on the caller's thread, a
 * fresh map holding the bitmap under "image_load_bitmap" and the map object under
 * "image_load_emap".
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOEmap;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 电子地图图片加载的观察者模式
 */
public class EmapObservable extends Observable {

    private static volatile EmapObservable instance = null;

    public static EmapObservable getInstance() {
        if (instance == null) {
            synchronized (EmapObservable.class) {
                if (instance == null) {
                    instance = new EmapObservable();
                }
            }
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, DOEmap emap) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_emap", emap);
        super.notifyObservers(arg);
    }

}
