// Stands in for the SDK's native alarm input object (DOAlarmInput).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarmInput;
import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOAlarmInput.class)
public class ShadowDOAlarmInput {

    @RealObject
    private DOAlarmInput real;

    @Implementation
    protected String getName() {
        return Resources.of(real).name;
    }

    @Implementation
    protected String getID() {
        return Resources.of(real).id;
    }

    @Implementation
    protected boolean getIsOnline() {
        return Resources.of(real).online;
    }

    @Implementation
    protected boolean getIsFavorite() {
        return Resources.favorite(real);
    }

    @Implementation
    protected int getZoneType() {
        return Resources.of(real).zoneType;
    }

    @Implementation
    protected int getDeviceType() {
        return Resources.of(real).deviceType;
    }

    @Implementation
    protected int getLogicalResourceType() {
        return 1;
    }

    @Implementation
    protected boolean getPermission(int permission) {
        return Resources.permitted(permission);
    }

    @Implementation
    protected DOArea getFatherArea() {
        return Resources.area(real);
    }

    @Implementation
    protected boolean isAddedToEmap() {
        return !Resources.maps(real).isEmpty();
    }

    @Implementation
    protected ElementLocation requestElementLocation(ErrorInfo error) {
        return Resources.location(real, error);
    }

    @Implementation
    protected boolean requestResourceInfo(ErrorInfo error) {
        return Resources.request(real, error);
    }
}
