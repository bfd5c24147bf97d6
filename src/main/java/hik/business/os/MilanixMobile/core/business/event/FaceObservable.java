/*
 * Shared event source for loaded face match images. Observers added through addObserver receive,
 * synchronously on the thread that calls notifyImage, a new map with the bitmap under
 * "image_load_bitmap" and the FaceMatchMsg under "image_load_face". setChanged runs first because
 * notifyObservers sends nothing while the changed flag is clear.
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 人脸图片加载的观察者模式
 */
public class FaceObservable extends Observable {

    private static volatile FaceObservable instance = null;

    public static FaceObservable getInstance() {
        if (instance == null) {
            synchronized (FaceObservable.class) {
                if (instance == null) {
                    instance = new FaceObservable();
                }
            }
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, FaceMatchMsg face) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_face", face);
        super.notifyObservers(arg);
    }

}
