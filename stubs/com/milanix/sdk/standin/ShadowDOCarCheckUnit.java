// Stands in for the SDK's native under-vehicle check unit (DOCarCheckUnit).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOCarCheckUnit.class)
public class ShadowDOCarCheckUnit {

    @RealObject
    private DOCarCheckUnit real;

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
    protected int getLogicalResourceType() {
        return 3;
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
    protected boolean requestResourceInfo(ErrorInfo error) {
        return Resources.request(real, error);
    }

    @Implementation
    protected ElementLocation requestElementLocation(ErrorInfo error) {
        return Resources.location(real, error);
    }

    @Implementation
    protected DOCamera getCamera() {
        Platform p = Platform.get();
        return Resources.of(real).cameras.isEmpty() ? null
                : (DOCamera) p.resObj(p.resource(Resources.of(real).cameras.get(0)));
    }
}
