// Stands in for the SDK's native vehicle list (DOVehicleList).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOVehicleList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOVehicleList.class)
public class ShadowDOVehicleList {

    @RealObject
    private DOVehicleList real;

    @Implementation
    protected String getName() {
        Platform.VehicleList l = Platform.get().rec(real, Platform.VehicleList.class);
        return l == null ? null : l.name;
    }
}
