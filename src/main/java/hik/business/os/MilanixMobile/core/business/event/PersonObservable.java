/*
 * Singleton that tells observers a person's photo has loaded, passing a map with the bitmap under
 * "image_load_bitmap" and the person under "image_load_person". setChanged comes first because
 * notifyObservers delivers only while the changed flag is set.
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOPerson;

import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 人员图片加载的观察者模式
 */
public class PersonObservable extends Observable {

    private static volatile PersonObservable instance = null;

    public static PersonObservable getInstance() {
        if (instance == null) {
            synchronized (PersonObservable.class) {
                if (instance == null) {
                    instance = new PersonObservable();
                }
            }
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, DOPerson person) {
        super.setChanged();
        // A null person throws here, before any observer is notified.
        Logger.log("图片名字", "        DOPerson-- personName           " + person.getFullName());
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_person", person);
        super.notifyObservers(arg);
    }

}
