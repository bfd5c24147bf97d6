/*
 * Presents an SDK alarm input as a CameraDisplay with fixed answers. It has no image and no video
 * link, is not a favourite, is offline, has no permissions and is never checked, because
 * setChecked keeps no state. Only getArea reads SDK data.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOAlarmInput;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraDisplay;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;

public class AlarmInputItem extends DOAlarmInput implements CameraDisplay {


    @Override
    public Bitmap getImage(CAMERA_IMAGE_TYPE imageType) {
        return null;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean hasLiveViewPermission() {
        return false;
    }

    @Override
    public boolean hasPlaybackPermission() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public CameraTreeNode getArea() {
        // The parent area is cast to CameraTreeNode, and the cast throws ClassCastException if the
        // SDK object is not one.
        return (CameraTreeNode)super.getFatherArea();
    }

    @Override
    public CameraLink getVideoInfo() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
