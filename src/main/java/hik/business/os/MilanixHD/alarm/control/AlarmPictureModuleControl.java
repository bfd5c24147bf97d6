/*
 * Connects an alarm picture view module to the shared alarm image cache. The constructor registers
 * this object both as the module's control and as a cache observer. Snapshot bitmaps are read
 * straight from the alarm detail, and each cache notification is posted to the handler's thread
 * before its bitmap reaches the module. onDestroy must be called to unregister, or the cache keeps
 * a reference to this control and its module.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.graphics.Bitmap;
import android.os.Handler;

import hik.business.os.MilanixHD.alarm.view.AlarmPictureViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmPictureModuleControl;
import hik.business.os.MilanixMobile.core.business.cache.AlarmImageCache;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AlarmPictureModuleControl implements IAlarmPictureModuleControl, Observer {

    private AlarmPictureViewModule mModule;
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper; update
     * posts to it so setBitmap runs on that thread rather than on the thread that notified the
     * cache.
     */
    private Handler mHandler = new Handler();

    public AlarmPictureModuleControl(AlarmPictureViewModule module) {
        mModule = module;
        mModule.setControl(this);
        AlarmImageCache.getInstance().addObserver(this);
    }

    @Override
    public void clickImage() {
        mModule.showImageDialog();
    }

    @Override
    public void onDestroy() {
        AlarmImageCache.getInstance().deleteObserver(this);
    }

    @Override
    public ArrayList<Bitmap> requestImage(AlarmDetail data) {
        ArrayList<Bitmap> bitmaps = data.getSnapImages(); //将数据的获取也放在Control里
        return bitmaps;
    }

    @Override
    public void update(final Observable o, Object arg) {
        if (o instanceof AlarmImageCache) {
            // The notification argument must be a map keyed by the two image_load strings; any
            // other argument type fails this cast with a ClassCastException.
            final Map<String, Object> mapObject = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) mapObject.get("image_load_bitmap");
            final ImageProvider picture = (ImageProvider) mapObject.get("image_load_alarm_picture");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mModule.setBitmap(bitmap, picture);
                }
            });

        }
    }
}
