package hik.business.os.MilanixMobile.core.business.cache;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOAlarmPicture;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Tells observers that an alarm picture has been loaded.
 */
public class AlarmImageCache extends Observable {

    private static volatile AlarmImageCache instance = null;

    public static AlarmImageCache getInstance() {
        if (instance == null) {
            synchronized (AlarmImageCache.class) {
                if (instance == null) {
                    instance = new AlarmImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Observers get a map with the bitmap under "image_load_bitmap" and the alarm picture under "image_load_alarm_picture".
     */
    public void notifyImage(Bitmap bitmap, DOAlarmPicture picture) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_alarm_picture", picture);
        super.notifyObservers(arg);
    }

}
