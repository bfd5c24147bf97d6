/*
 * Vehicle pass record with plate, owner, contact, camera, time span, type, and images by URL or
 * image type.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;

public interface VehiclePassRecord {
    String getPlateLicense();

    String getRemark();

    Bitmap getImage(CAMERA_IMAGE_TYPE imageType);

    CameraResource getCamera();

    long getEndTime();

    long getStartTime();

    String getOwnerName();

    /**
     * Exists beside isMarked; both report a boolean mark.
     */
    boolean getMarkStatus();

    boolean isMarked();

    String getPlateImageUrl();

    int getType();

    String getContact();
}
