// Stands in for the SDK's native list behaviour DOVehicleLogListBehavior: pages over the in-memory platform.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOVehicleLogListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@Implements(DOVehicleLogListBehavior.class)
@SuppressWarnings("rawtypes")
public class ShadowDOVehicleLogListBehavior {

    @RealObject
    private DOVehicleLogListBehavior real;

    @Implementation
    protected ArrayList getAll() {
        return Pager.of(real).all();
    }

    @Implementation
    protected void getFirstPage(ErrorInfo error) {
        Pager.of(real).first(error);
    }

    @Implementation
    protected void getNextPage(ErrorInfo error) {
        Pager.of(real).next(error);
    }

    @Implementation
    protected void getPrevPage(ErrorInfo error) {
        Pager.of(real).prev(error);
    }

    @Implementation
    protected boolean hasMoreData() {
        return Pager.of(real).more();
    }
}
