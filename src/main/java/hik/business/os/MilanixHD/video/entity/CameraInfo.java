/*
 * Holds a face group together with a camera item and a channel entry picked from it; setInfo sets
 * these to the group's first item and first sub-item.
 */
package hik.business.os.MilanixHD.video.entity;

import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.IdNameEntry;
import hik.business.os.MilanixMobile.core.model.interfaces.IdNameItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

public class CameraInfo {
    private FaceGroupInfo info;

    private IdNameItem cameraItem;
    private IdNameEntry channelItem;

    public FaceGroupInfo getInfo() {
        return info;
    }

    public void copyFrom(CameraInfo src) {
        // Copies references only, so both objects share the same info and items.
        this.info = src.info;
        this.channelItem = src.channelItem;
        this.cameraItem = src.cameraItem;
    }

    public void setCameraItem(IdNameItem cameraItem) {
        this.cameraItem = cameraItem;
    }

    public void setChannelItem(IdNameEntry channelItem) {
        this.channelItem = channelItem;
    }

    public void setInfo(FaceGroupInfo info) {
        this.info = info;
        // When a list is empty, the earlier camera or channel is kept; if the elements are of
        // another type, the casts throw ClassCastException.
        if (!CollectionUtil.isEmpty(this.info.getItems())) {
            cameraItem = (IdNameItem) this.info.getItems().get(0);
        }
        if (!CollectionUtil.isEmpty(this.info.getSubItems())) {
            channelItem = (IdNameEntry) this.info.getSubItems().get(0);
        }
    }

    public IdNameItem getCameraItem() {
        return cameraItem;
    }

    /**
     * The option chosen in the list (null until one is).
     */
    public IdNameEntry getSelectedOption() {
        // Returns the same entry as getChannelItem.
        return channelItem;
    }

    public IdNameEntry getChannelItem() {
        return channelItem;
    }
}
