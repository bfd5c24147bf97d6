// Stands in for the SDK's native door control (DODoorOperationBehavior): open, close, remain open
// and remain closed change the door's status on the in-memory platform; a subscribed app hears of it.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorOperationBehavior;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DODoorOperationBehavior.class)
public class ShadowDODoorOperationBehavior {

    /** Door policies (DoorStatusType.DOOR_POLICY_STATUS). */
    private static final int KEEP_OPEN = 2;
    private static final int KEEP_CLOSED = 3;
    private static final int NORMAL = 4;

    @RealObject
    private DODoorOperationBehavior real;

    /** Sets magnet, lock and policy status when the door can be operated. */
    private boolean operate(ErrorInfo error, int open, int policy) {
        Platform p = Platform.get();
        Platform.Res door = p.rec(real, Platform.Res.class);
        if (!p.session(error)) {
            return false;
        }
        if (door == null || p.resource(door.id) == null) {
            return Platform.fail(error, ErrorDefine.ERROR_DOOR_ELEMENT_IS_NOT_EXIST());
        }
        if (!door.online) {
            return Platform.fail(error, ErrorDefine.ERROR_ACS_DEVICE_IS_NOT_ONLINE());
        }
        if (!p.permitted(12)) {
            return Platform.fail(error, ErrorDefine.ERROR_PERMISSION_DENIED());
        }
        door.status[0] = open;
        door.status[1] = open;
        door.status[2] = policy;
        if (p.doorsSubscribed) {
            DODoor changed = p.obj(door, "Door", DODoor.class);
            for (Object cb : p.subscriptionCallbacks) {
                Platform.later(() -> ((com.milanix.sdk.domain.DOSubscriptionCB) cb).onReceiveDoorStateChangeMsg(changed));
            }
        }
        return true;
    }

    @Implementation
    protected boolean openDoor(ErrorInfo error) {
        return operate(error, 1, NORMAL);
    }

    @Implementation
    protected boolean closeDoor(ErrorInfo error) {
        return operate(error, 0, NORMAL);
    }

    @Implementation
    protected boolean alwaysOpenDoor(ErrorInfo error) {
        return operate(error, 1, KEEP_OPEN);
    }

    @Implementation
    protected boolean alwaysCloseDoor(ErrorInfo error) {
        return operate(error, 0, KEEP_CLOSED);
    }
}
