/*
 * Control for alarm pictures: requestImage returns the alarm's bitmaps as a list, and clickImage
 * handles taps.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

import java.util.ArrayList;

public interface IAlarmPictureModuleControl {
    void onDestroy();

    ArrayList<Bitmap> requestImage(AlarmDetail alarmDetail);

    void clickImage();
}
