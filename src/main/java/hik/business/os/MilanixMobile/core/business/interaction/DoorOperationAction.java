/*
 * Runs one access-control command (open, close, keep open or keep closed) on a single door of a
 * door device and reports the ErrorInfo to an optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorOperationBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;

public class DoorOperationAction extends Task {
    private DODoor door;
    private DOOR_OPERATION operation;
    private int doorIndex;
    private OnDoorOperationListener listener;

    /**
     * index selects which door of the device the operation applies to.
     */
    public DoorOperationAction(final DODoor device, final DOOR_OPERATION op, final int index, final OnDoorOperationListener listener) {
        door = device;
        operation = op;
        doorIndex = index;
        this.listener = listener;
    }

    public interface OnDoorOperationListener {
        void onAccessControlFinish(ErrorInfo info);
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onAccessControlFinish(info);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        // The behavior is looked up on each run, so the index is resolved against the device at
        // that time.
        DODoorOperationBehavior behavior = door.getDoorOperationBehavior(doorIndex);
        if (!ErrorFactory.isSuccess(info)) {
            return info;
        }
        // With no behavior for that index, run returns null instead of an ErrorInfo.
        if (behavior == null) {
            return null;
        }
        // OPEN maps to openDoor, CLOSE to closeDoor, KEEP_OPEN to alwaysOpenDoor and KEEP_CLOSED
        // to alwaysCloseDoor, and each writes its result into info.
        switch (operation) {
            case OPEN:
                behavior.openDoor(info);
                break;
            case CLOSE:
                behavior.closeDoor(info);
                break;
            case KEEP_OPEN:
                behavior.alwaysOpenDoor(info);
                break;
            case KEEP_CLOSED:
                behavior.alwaysCloseDoor(info);
            default:
                break;
        }
        return info;
    }
}
