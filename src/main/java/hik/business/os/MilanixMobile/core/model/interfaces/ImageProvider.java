/*
 * Yields a bitmap for a requested CAMERA_IMAGE_TYPE, the same call CameraResource declares.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;

public interface ImageProvider {
    Bitmap getImage(CAMERA_IMAGE_TYPE imageType);
}
