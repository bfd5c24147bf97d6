/*
 * Wraps an SDK car check unit as a camera-like resource. Its image and video info come from the
 * SDK camera linked to it, and its tree position comes from the father area. A local selection
 * flag is kept apart from the SDK state, and both permission checks report true.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOCarCheckUnit;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraExtended;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;

public class CarCheckUnit extends DOCarCheckUnit
        implements CameraExtended {
    /**
     * Starts false and is only written by setChecked and read by isChecked.
     */
    private boolean checked = false;

    /**
     * 返回关联监控点的图片
     */
    @Override
    public Bitmap getImage(CAMERA_IMAGE_TYPE cameraImageType) {
        // With no linked camera the unit has no image and null is returned; otherwise the lookup,
        // caching and download-queueing of Camera2.getImage apply.
        if (super.getCamera() != null) {
            Camera2 camera = (Camera2) super.getCamera();
            return camera.getImage(cameraImageType);
        }
        return null;
    }

    @Override
    public CameraTreeNode getArea() {
        return (Area) super.getFatherArea();
    }

    /**
     * 设置AddedToEmap
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isFavorite() {
        return super.getIsFavorite();
    }

    @Override
    public boolean isOnline() {
        return super.getIsOnline();
    }

    @Override
    public boolean hasLiveViewPermission() {
        // Returns true without asking the SDK, unlike Camera2, which checks the permission type.
        return true;
    }

    @Override
    public boolean hasPlaybackPermission() {
        return true;
    }

    @Override
    public CameraLink getVideoInfo() {
        // Returns the linked camera cast to CameraLink, so this is null when the unit has no
        // linked camera.
        return (CameraLink) super.getCamera();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * 返回名称
     */
    @Override
    public String getName() {
        return super.getName();
    }
}
