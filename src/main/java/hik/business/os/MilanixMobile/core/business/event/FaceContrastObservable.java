/*
 * Single shared event source for face comparison results; the private constructor leaves
 * getInstance as the only way to get it. notifyImage flags a change so that notifyObservers
 * actually delivers, then passes a map with the bitmap under "image_load_bitmap" and the match
 * element under "image_load_element".
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOFaceContrastMatchElement;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 人脸对比的观察者模式
 */
public class FaceContrastObservable extends Observable {

    private static FaceContrastObservable instance;

    private FaceContrastObservable() {

    }

    public static synchronized FaceContrastObservable getInstance() {
        if (instance == null) {
            instance = new FaceContrastObservable();
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, DOFaceContrastMatchElement element) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_element", element);
        super.notifyObservers(arg);
    }

}
