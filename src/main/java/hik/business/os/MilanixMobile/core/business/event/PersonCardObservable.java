/*
 * Shared event source for card swipe records whose picture has loaded. notifyImage marks a change,
 * logs the cardholder's full name, and sends observers a map with the bitmap under
 * "image_load_bitmap" and the record under "image_load_card_swipe_record".
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecord;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 刷卡的观察者模式
 */
public class PersonCardObservable extends Observable {

    private static volatile PersonCardObservable instance = null;

    public static PersonCardObservable getInstance() {
        if (instance == null) {
            synchronized (PersonCardObservable.class) {
                if (instance == null) {
                    instance = new PersonCardObservable();
                }
            }
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, CardSwipeRecord personCardRecord) {
        super.setChanged();
        // The record and its person info must both be non-null, because this log line reads the
        // name before any observer is notified.
        Logger.log("图片名字", "        DOPerson-- personName           " + personCardRecord.getPersonInfo().getFullName());
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_card_swipe_record", personCardRecord);
        super.notifyObservers(arg);
    }

}
