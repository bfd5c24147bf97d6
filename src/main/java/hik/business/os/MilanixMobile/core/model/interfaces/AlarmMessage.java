/*
 * Adds to SubscriptionMessage an alarm source string, a camera, vehicle pass record details and a
 * snapshot bitmap.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

public interface AlarmMessage extends SubscriptionMessage {
    @Override
    String getMessageTitle();

    String getAlarmSource();

    CameraResource getCamera2();

    VehiclePassRecordDetail getVehicleInfo();

    Bitmap getSnapImage();
}
