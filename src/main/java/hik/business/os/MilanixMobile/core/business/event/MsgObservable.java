/*
 * Singleton that announces a loaded message image to its observers. notifyImage must set the
 * changed flag before notifyObservers, which clears it again after delivery. It sends a map with
 * the bitmap under "image_load_bitmap" and the message under "image_load_msg".
 */
package hik.business.os.MilanixMobile.core.business.event;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOBaseMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 消息图片加载的观察者模式
 */
public class MsgObservable extends Observable {

    private static volatile MsgObservable instance = null;

    public static MsgObservable getInstance() {
        if (instance == null) {
            synchronized (MsgObservable.class) {
                if (instance == null) {
                    instance = new MsgObservable();
                }
            }
        }
        return instance;
    }

    public void notifyImage(Bitmap bitmap, DOBaseMsg msg) {
        super.setChanged();
        Map<String, Object> arg = new HashMap<>();
        arg.put("image_load_bitmap", bitmap);
        arg.put("image_load_msg", msg);
        super.notifyObservers(arg);
    }

}
