/*
 * SubscriptionMessage that adds a camera, a snap address, a snapshot bitmap and the PersonInfo
 * involved.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

public interface PersonMessage extends SubscriptionMessage {
    @Override
    String getMessageTitle();

    CameraResource getCamera();

    String getSnapAddress();

    Bitmap getSnapImage();

    PersonInfo getPersonInfo();
}
