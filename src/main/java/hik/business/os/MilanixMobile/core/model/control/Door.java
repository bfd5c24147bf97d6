/*
 * Wraps the SDK door record as a CameraGroup for the camera tree. The linked camera list supplies
 * the snapshot image, the single video channel and the child cameras. Each door state query reads
 * one integer slot through getDoorStatus and compares it with a number from the three nested
 * enums. The checked flag is the only state this class keeps; everything else comes from the
 * superclass.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.constant.DoorStatusType;
import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DODoor;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁点控件
 */
public class Door extends DODoor implements CameraGroup {

    /**
     * 门禁状态
     * <p>
     * 主要指门锁状态
     */
    public enum DOOR_LOCK_STATE {
        /**
         * 上锁
         */
        LOCK(0),

        /**
         * 解锁
         */
        UNLOCK(1);

        /**
         * The number a DOOR_LOCK_STATUS slot holds for this state: 0 for locked, 1 for unlocked.
         */
        int value;

        DOOR_LOCK_STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 门磁状态
     */
    public enum DOOR_MAGNET_STATE {
        /**
         * 门磁关闭状态
         */
        CLOSE(0),
        /**
         * 门磁打开状态
         */
        OPEN(1);

        /**
         * The number a DOOR_MAGNET_STATUS slot holds; only OPEN (1) is compared, in isMagnetOpen.
         */
        int value;

        DOOR_MAGNET_STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 门禁策略
     */
    public enum DOOR_POLICY {
        /**
         * 休眠
         */
        SLEEP(1),

        /**
         * 保持开状态
         */
        KEEP_OPEN(2),

        /**
         * 保持关状态
         */
        KEEP_CLOSE(3),

        /**
         * 正常
         */
        NORMAL(4);

        /**
         * Values 1 to 4 are compared with both DOOR_POLICY_STATUS and DOOR_POLICY_OUT_STATUS;
         * there is no constant for 0.
         */
        int value;

        DOOR_POLICY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Stores the value passed to setChecked. isChecked returns it.
     */
    private boolean selected = false;

    /**
     * 获取抓拍图片
     *
     * @param type 抓拍图片类型
     * @return {@link Bitmap} 抓拍图片
     */
    @Override
    public Bitmap getImage(CAMERA_IMAGE_TYPE type) {
        // Delegates to the first linked camera. The cast assumes that camera is a Camera2, and a
        // door with no camera yields null.
        Camera2 camera = (Camera2) getVideoInfo();
        if (camera != null) {
            return camera.getImage(type);
        }
        return null;
    }

    @Override
    public CameraTreeNode getArea() {
        // The father area is cast to Area, so a father of any other type throws
        // ClassCastException.
        return (Area) super.getFatherArea();
    }

    @Override
    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    /**
     * 返回由 {@link #setChecked(boolean)} 设置的标记
     */
    @Override
    public boolean isChecked() {
        return this.selected;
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
        return super.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW);
    }

    @Override
    public boolean hasPlaybackPermission() {
        return super.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK);
    }

    @Override
    public CameraLink getVideoInfo() {
        // Only the first camera in the list serves as the door's video channel; a null or empty
        // list gives null.
        List<DOCamera> cameraInfoList = super.getCameras();
        if (!CollectionUtil.isEmpty(cameraInfoList)) {
            return (CameraLink) cameraInfoList.get(0);
        }

        return null;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public List<CameraLink> getChildCameras() {
        // Builds a new list on each call, so a door with no cameras gets an empty list, never
        // null.
        List<DOCamera> cameraInfoList = super.getCameras();
        List<CameraLink> cameraGroupInfo = new ArrayList<>();
        if (!CollectionUtil.isEmpty(cameraInfoList)) {
            for (DOCamera cameraInfo : cameraInfoList) {
                cameraGroupInfo.add((CameraLink) cameraInfo);
            }
        }
        return cameraGroupInfo;
    }

    /**
     * Checks the operation permission the same way the live view and playback getters check
     * theirs, but is not an interface override.
     */
    public boolean hasOperationPermission() {
        return super.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION);
    }

    /**
     * 门禁策略是否为保持开启
     */
    @Override
    public boolean isKeepOpen() {
        // Compares with policy value 2. isKeepClosed reads the same slot and compares it with 3,
        // so at most one of the two is true.
        return super.getDoorStatus(DoorStatusType.DOOR_POLICY_STATUS) == DOOR_POLICY.KEEP_OPEN.getValue();
    }

    /**
     * 门禁策略是否为保持关闭
     */
    @Override
    public boolean isKeepClosed() {
        return super.getDoorStatus(DoorStatusType.DOOR_POLICY_STATUS) == DOOR_POLICY.KEEP_CLOSE.getValue();
    }

    /**
     * 获取门的磁感状态
     */
    @Override
    public boolean isMagnetOpen() {
        // Magnet slot value 1 means open; 0 or any other number gives false.
        return super.getDoorStatus(DoorStatusType.DOOR_MAGNET_STATUS) == DOOR_MAGNET_STATE.OPEN.getValue();
    }

    /**
     * 获取门的锁状态
     */
    @Override
    public boolean isUnlocked() {
        // True only for 1; isLocked reads the same slot and checks it for 0.
        return super.getDoorStatus(DoorStatusType.DOOR_LOCK_STATUS) == DOOR_LOCK_STATE.UNLOCK.getValue();
    }

    /**
     * 获取门的状态
     * 门的状态有：正常，休眠，保持关闭、保持开启
     */
    @Override
    public int getDoorPolicy() {
        // Returns the raw policy number, 1 to 4 per DOOR_POLICY, without mapping it to the enum.
        return super.getDoorStatus(DoorStatusType.DOOR_POLICY_STATUS);
    }

    /**
     * 获得门的锁状态
     */
    public boolean isLocked() {
        // This method and isUnlocked read the same slot. A value other than 0 or 1 makes both
        // return false.
        return super.getDoorStatus(DoorStatusType.DOOR_LOCK_STATUS) == DOOR_LOCK_STATE.LOCK.getValue();
    }

    /**
     * 状态 3 是否为保持开启
     */
    public boolean isAuxKeepOpen() {
        // The value read is compared with the policy value 2.
        return super.getDoorStatus(DoorStatusType.DOOR_POLICY_OUT_STATUS) == DOOR_POLICY.KEEP_OPEN.getValue();
    }

    /**
     * Reads the output policy slot, not DOOR_POLICY_STATUS, and compares it with the keep-closed
     * value 3.
     */
    public boolean isAuxKeepClosed() {
        return super.getDoorStatus(DoorStatusType.DOOR_POLICY_OUT_STATUS) == DOOR_POLICY.KEEP_CLOSE.getValue();
    }
}
