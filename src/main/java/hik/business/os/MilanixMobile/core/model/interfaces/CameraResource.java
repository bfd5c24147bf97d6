package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;

/**
 * setAddedToEmap is the only mutator here; every other member is a read.
 */
public interface CameraResource {
    CameraLink getVideoInfo();

    String getName();

    boolean isOnline();

    boolean isRecording();

    boolean isEncrypted();

    boolean isPtzSupported();

    boolean isFavorite();

    Bitmap getImage(CAMERA_IMAGE_TYPE imageType);

    CameraTreeNode getStatus();

    boolean isAddedToEmap();

    void setAddedToEmap(boolean addedToEmap);

    /**
     * The area the resource stands in: the same node as getStatus.
     */
    default CameraTreeNode getArea() {
        return getStatus();
    }
}
