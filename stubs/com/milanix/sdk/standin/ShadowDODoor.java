// Stands in for the SDK's native door object (DODoor): a door or barrier of the in-memory platform
// with its status (magnet, lock, policy, policy-out) and linked cameras.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorOperationBehavior;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(DODoor.class)
public class ShadowDODoor {

    @RealObject
    private DODoor real;

    private Platform.Res door() {
        return Resources.of(real);
    }

    @Implementation
    protected String getName() {
        return door().name;
    }

    @Implementation
    protected String getID() {
        return door().id;
    }

    @Implementation
    protected boolean getIsOnline() {
        return door().online;
    }

    @Implementation
    protected boolean getIsFavorite() {
        return Resources.favorite(real);
    }

    @Implementation
    protected int getLogicalResourceType() {
        return 2;
    }

    @Implementation
    protected boolean getPermission(int permission) {
        return Resources.permitted(permission);
    }

    @Implementation
    protected int getDeviceType() {
        return door().deviceType;
    }

    @Implementation
    protected List<DOCamera> getCameras() {
        List<DOCamera> out = new ArrayList<>();
        for (String id : door().cameras) {
            Platform.Res r = Platform.get().resource(id);
            if (r != null) {
                out.add((DOCamera) Platform.get().resObj(r));
            }
        }
        return out;
    }

    @Implementation
    protected DOArea getFatherArea() {
        return Resources.area(real);
    }

    @Implementation
    protected boolean requestResourceInfo(ErrorInfo error) {
        return Resources.request(real, error);
    }

    @Implementation
    protected boolean isAddedToEmap() {
        return !Resources.maps(real).isEmpty();
    }

    @Implementation
    protected ElementLocation requestElementLocation(ErrorInfo error) {
        return Resources.location(real, error);
    }

    /** Status of the given DoorStatusType. */
    @Implementation
    protected int getDoorStatus(int statusType) {
        int[] status = door().status;
        return statusType >= 0 && statusType < status.length ? status[statusType] : 0;
    }

    @Implementation
    protected DODoorOperationBehavior getDoorOperationBehavior(int channelIndex) {
        return Platform.get().fresh(door(), "DoorOperationBehavior", DODoorOperationBehavior.class);
    }
}
