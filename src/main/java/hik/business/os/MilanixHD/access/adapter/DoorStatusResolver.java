/*
 * Maps the state of an access door or barrier to the icons, status strings and selected flags that
 * the list rows show. Every result is built from the Context given at construction. The status
 * methods share one order of checks: offline first, then missing operation permission (and, for
 * most of them, the SMARTEYE device type), and only then the lock and magnet status values. The
 * selection methods pick at most one of several option views to mark as selected, using a fixed
 * precedence of keep-open, keep-closed and lock checks. Callers must pass resources that are Door
 * or DODoor instances wherever the code casts.
 */
package hik.business.os.MilanixHD.access.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.milanix.sdk.constant.DoorDeviceType;
import com.milanix.sdk.constant.DoorStatusType;
import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DODoor;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

/**
 * 门禁状态解析器
 *
 * <p>该类负责解析门禁设备的状态信息，并提供相应的图标和文本描述。</p>
 *
 * <p>主要功能：</p>
 * <ul>
 *   <li>获取门禁状态图标</li>
 *   <li>获取门禁状态文本描述</li>
 *   <li>设置门禁选择状态</li>
 *   <li>获取道闸相关图标和状态</li>
 * </ul>
 */
public class DoorStatusResolver {

    /**
     * Source of every drawable and string returned; it is held for the resolver's whole life.
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DoorStatusResolver(Context context) {
        this.context = context;
    }

    /**
     * 获取门禁图标
     *
     * <p>根据门禁当前状态返回对应的图标。</p>
     *
     * @param doorIcon 图标视图，可见时始终返回锁定图标
     * @param door 门禁设备
     * @return 门禁图标Drawable
     */
    public Drawable getDoorIcon(View doorIcon, CameraResource door) {
        // Only a hidden or gone icon view reflects the door's mode; for example, a hidden icon on
        // a door that is neither keep-open nor keep-closed still falls through to the lock
        // drawable.
        if (doorIcon.getVisibility() != View.VISIBLE) {
            // The cast happens only in this branch, so a visible icon never needs a Door instance.
            Door accessDoor = (Door)door;
            if (accessDoor.isKeepOpen()) {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_door_remain_unlocked);
            } else if (accessDoor.isKeepClosed()) {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_door_keep_closed);
            } else {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_door_lock);
            }
        } else {
            return context.getResources()
                .getDrawable(R.mipmap.os_hchd_access_door_lock);
        }
    }

    /**
     * 获取门禁状态文本
     *
     * <p>根据门禁当前状态返回对应的文本描述。</p>
     *
     * @param resource 门禁设备
     * @return 状态文本描述
     */
    public String getDoorStatusText(CameraResource resource) {
        // The offline check runs before the cast, so only resources whose isOnline() returns
        // true have to be DODoor instances; any other type throws ClassCastException below.
        if (!resource.isOnline()) {
            return context.getResources()
                .getString(R.string.os_hcm_Offline);
        }

        DODoor door = (DODoor)resource;
        // A door with no operation permission, or of the SMARTEYE type, reports unknown even while
        // online, so its magnet status is never read.
        if (!door.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION) || door.getDeviceType() == DoorDeviceType.DOOR_DEVICE_SMARTEYE) {
            return context.getResources()
                .getString(R.string.os_hcm_Unknow);
        }

        // Only status index 0 is read here. A value of 0 maps to Closed and any other value, not
        // just 1, maps to Open. getDoorLockStatusText maps this same index to Closed or Open.
        int doorStatus = door.getDoorStatus(DoorStatusType.DOOR_MAGNET_STATUS);

        return doorStatus == 0 ? context.getString(R.string.os_hcm_Closed) : context
            .getString(R.string.os_hcm_Open);
    }

    /**
     * 设置门禁选择状态
     *
     * <p>设置门禁的扩展状态视图。</p>
     *
     * @param door 门禁设备
     * @param remainLock 保持锁定状态视图
     * @param keepOpenTextView 保持开启状态文本视图
     * @param keepCloseTextView 保持关闭状态文本视图
     * @param isChangeLockStatus 为false时清除所有选中状态
     */
    public void setDoorSelection(CameraResource door, View remainLock, View keepOpenTextView,
        View keepCloseTextView, boolean isChangeLockStatus) {
        // With lock-status changes off, all three views are cleared and the door is not cast, so
        // any CameraResource is accepted.
        if (!isChangeLockStatus) {
            remainLock.setSelected(false);
            keepOpenTextView.setSelected(false);
            keepCloseTextView.setSelected(false);
            return;
        }
        // Precedence is keep-open, then keep-closed, then not unlocked; the first match wins and
        // clears the other two, so at most one view ends up selected.
        Door accessDoor = (Door)door;
        if (accessDoor.isKeepOpen()) {
            keepOpenTextView.setSelected(true);
            remainLock.setSelected(false);
            keepCloseTextView.setSelected(false);
        } else if (accessDoor.isKeepClosed()) {
            keepCloseTextView.setSelected(true);
            keepOpenTextView.setSelected(false);
            remainLock.setSelected(false);
        } else if (!accessDoor.isUnlocked()) {
            remainLock.setSelected(true);
            keepCloseTextView.setSelected(false);
            keepOpenTextView.setSelected(false);
        } else {
            remainLock.setSelected(false);
            keepCloseTextView.setSelected(false);
            keepOpenTextView.setSelected(false);
        }
    }

    /**
     * Extends setDoorSelection with three enter-side views for barriers. Every branch of the chain
     * below writes all six views, so none of them may be null, whatever the flags are.
     */
    public void setDoorSelectionWithTools(CameraResource door, View remainLock,
        View keepOpenTextView, View keepCloseTextView, boolean isChangeLockStatus,
        View remainUnlocked, View keepOpenEnterView, View keepClosedEnterView,
        boolean isBarrier) {
        // Unlike setDoorSelection, the cast happens before any flag check, so the resource must
        // always be a Door.
        Door accessDoor = (Door)door;
        if (!isChangeLockStatus) {
            remainLock.setSelected(false);
            keepOpenTextView.setSelected(false);
            keepCloseTextView.setSelected(false);
        } else {
            if (!isBarrier) {
                remainUnlocked.setSelected(false);
                keepOpenEnterView.setSelected(false);
                keepClosedEnterView.setSelected(false);
            }
        }
        // The first three cases apply only when lock-status changes are on, and the aux and
        // isLocked cases only when isBarrier is true. For example, with changes off, isBarrier
        // true and isLocked false, only remainUnlocked is selected.
        if (!accessDoor.isUnlocked() && isChangeLockStatus) {
            remainLock.setSelected(true);
            keepOpenTextView.setSelected(false);
            keepCloseTextView.setSelected(false);
            remainUnlocked.setSelected(false);
            keepOpenEnterView.setSelected(false);
            keepClosedEnterView.setSelected(false);
        } else if (accessDoor.isKeepOpen() && isChangeLockStatus) {
            keepOpenTextView.setSelected(true);
            remainLock.setSelected(false);
            keepCloseTextView.setSelected(false);
            remainUnlocked.setSelected(false);
            keepOpenEnterView.setSelected(false);
            keepClosedEnterView.setSelected(false);
        } else if (accessDoor.isKeepClosed() && isChangeLockStatus) {
            keepCloseTextView.setSelected(true);
            keepOpenTextView.setSelected(false);
            remainLock.setSelected(false);
            remainUnlocked.setSelected(false);
            keepOpenEnterView.setSelected(false);
            keepClosedEnterView.setSelected(false);
        } else if (!accessDoor.isLocked() && isBarrier) {
            remainLock.setSelected(false);
            keepCloseTextView.setSelected(false);
            keepOpenTextView.setSelected(false);
            remainUnlocked.setSelected(true);
            keepOpenEnterView.setSelected(false);
            keepClosedEnterView.setSelected(false);
        } else if (accessDoor.isAuxKeepOpen() && isBarrier) {
            remainLock.setSelected(false);
            keepCloseTextView.setSelected(false);
            keepOpenTextView.setSelected(false);
            remainUnlocked.setSelected(false);
            keepOpenEnterView.setSelected(true);
            keepClosedEnterView.setSelected(false);
        } else if (accessDoor.isAuxKeepClosed() && isBarrier) {
            remainLock.setSelected(false);
            keepCloseTextView.setSelected(false);
            keepOpenTextView.setSelected(false);
            remainUnlocked.setSelected(false);
            keepOpenEnterView.setSelected(false);
            keepClosedEnterView.setSelected(true);
        } else {
            remainLock.setSelected(false);
            keepCloseTextView.setSelected(false);
            keepOpenTextView.setSelected(false);
            remainUnlocked.setSelected(false);
            keepOpenEnterView.setSelected(false);
            keepClosedEnterView.setSelected(false);
        }
    }

    /**
     * Mirrors getDoorIcon but reads the aux keep-open and aux keep-closed flags, reusing the same
     * three door drawables.
     */
    public Drawable getBarrierIcon(View barrierIcon, CameraResource barrier) {
        if (barrierIcon.getVisibility() != View.VISIBLE) {
            Door accessBarrier = (Door)barrier;
            if (accessBarrier.isAuxKeepOpen()) {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_door_remain_unlocked);
            } else if (accessBarrier.isAuxKeepClosed()) {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_door_keep_closed);
            } else {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_door_lock);
            }
        } else {
            return context.getResources()
                .getDrawable(R.mipmap.os_hchd_access_door_lock);
        }
    }

    /**
     * Unlike getDoorStatusIcon, only the lock status is read: 0 gives the barrier lock drawable
     * and any other value the barrier open drawable.
     */
    public Drawable getBarrierStatusIcon(CameraResource resource) {
        if (!resource.isOnline()) {
            return context.getResources()
                .getDrawable(R.mipmap.os_hchd_access_door_offine);
        }

        DODoor door = (DODoor)resource;
        if (!door.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION) || door.getDeviceType() == DoorDeviceType.DOOR_DEVICE_SMARTEYE) {
            return context.getResources()
                .getDrawable(R.mipmap.os_hchd_access_door_unknown);
        } else {
            int selfStatus = door.getDoorStatus(DoorStatusType.DOOR_LOCK_STATUS);
            if (selfStatus == 0) {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_barrier_lock);
            } else {
                return context.getResources()
                    .getDrawable(R.mipmap.os_hchd_access_barrier_open);
            }
        }
    }

    /**
     * Builds a combined text from both status values, magnet first and lock second, joined by a
     * comma with no space; for example, lock 1 and magnet 0 give the Closed string, a comma, then
     * the Unlocked string.
     */
    public String getDoorLockStatusText(CameraResource resource) {
        if (!resource.isOnline()) {
            return context.getResources()
                .getString(R.string.os_hcm_Offline);
        }
        DODoor door = (DODoor)resource;
        // Only permission is checked here, so an online SMARTEYE door with operation permission
        // still gets real lock and magnet text.
        if (!door.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION)) {
            return context.getResources()
                .getString(R.string.os_hcm_Unknow);
        } else {
            int selfStatus = door.getDoorStatus(DoorStatusType.DOOR_LOCK_STATUS);
            int doorStatus = door.getDoorStatus(DoorStatusType.DOOR_MAGNET_STATUS);
            String lockStatus = selfStatus == 0
                ? context.getString(R.string.os_hcm_Locked) : context.getString(R.string.os_hcm_Unlocked);
            String doorStatusText = doorStatus == 0 ? context.getString(R.string.os_hcm_Closed) : context.getString(R.string.os_hcm_Open);
            return doorStatusText + "," + lockStatus;
        }
    }

    /**
     * Picks one of four door drawables from the lock and magnet values after the same offline,
     * permission and SMARTEYE checks as getBarrierStatusIcon.
     */
    public Drawable getDoorStatusIcon(CameraResource door) {
        if (!door.isOnline()) {
            return context.getResources().getDrawable(R.mipmap.os_hchd_access_door_offine);
        }
        DODoor accessDoor = (DODoor)door;
        if (!accessDoor.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION) || accessDoor.getDeviceType() == DoorDeviceType.DOOR_DEVICE_SMARTEYE) {
            return context.getResources().getDrawable(R.mipmap.os_hchd_access_door_unknown);
        } else {
            int selfStatus = accessDoor.getDoorStatus(DoorStatusType.DOOR_LOCK_STATUS);
            int doorStatus = accessDoor.getDoorStatus(DoorStatusType.DOOR_MAGNET_STATUS);
            // Only the pairs (0,0), (1,0) and (0,1) are matched exactly; any other pair, for
            // example lock 2 and magnet 0, falls to the open-unlock drawable.
            if (selfStatus == 0 && doorStatus == 0) {
                return context.getResources().getDrawable(R.mipmap.os_hchd_access_door_close_lock);
            } else if (selfStatus == 1 && doorStatus == 0) {
                return context.getResources().getDrawable(R.mipmap.os_hchd_access_door_close_unlock);
            } else if (selfStatus == 0 && doorStatus == 1) {
                return context.getResources().getDrawable(R.mipmap.os_hchd_access_door_open_lock);
            } else {
                return context.getResources().getDrawable(R.mipmap.os_hchd_access_door_open_unlock);
            }
        }
    }
}
