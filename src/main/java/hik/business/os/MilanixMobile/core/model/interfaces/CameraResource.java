package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;

/**
 * setChecked is the only mutator here; every other member is a read.
 */
public interface CameraResource {
    CameraLink getVideoInfo();

    String getName();

    boolean isFavorite();

    boolean isOnline();

    boolean isChecked();

    boolean hasLiveViewPermission();

    boolean hasPlaybackPermission();

    Bitmap getImage(CAMERA_IMAGE_TYPE imageType);

    CameraTreeNode getArea();

    boolean isAddedToEmap();

    void setChecked(boolean checked);
}
