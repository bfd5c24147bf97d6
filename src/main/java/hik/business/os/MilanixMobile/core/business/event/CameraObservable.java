/*
 * Process-wide event source that tells registered observers a camera's image has loaded.
 * notifyImage marks the observable changed, since notifyObservers does nothing otherwise. It then
 * passes a map holding the bitmap under "image_load_bitmap" and the camera under
 * "image_load_camera", and observers run synchronously on the calling thread.
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOCamera;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 监控点图片加载的观察者模式
 */
public class CameraObservable extends Observable {

    private static volatile CameraObservable instance = null;

    public static CameraObservable getInstance() {
        if (instance == null) {
            synchronized (CameraObservable.class) {
                if (instance == null) {
                    instance = new CameraObservable();
                }
            }
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, DOCamera camera) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_camera", camera);
        super.notifyObservers(arg);
    }

}
