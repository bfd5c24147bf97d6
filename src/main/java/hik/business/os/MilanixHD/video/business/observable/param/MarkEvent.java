package hik.business.os.MilanixHD.video.business.observable.param;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;

/**
 * Posted on the EventBus to open a vehicle-check picture for marking.
 */
public class MarkEvent {
    public Bitmap picture;
    public AlarmMessage message;
    public String pictureInfo;
}
