// Stands in for the SDK's native alarm priority (DOAlarmPriority).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarmPriority;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOAlarmPriority.class)
public class ShadowDOAlarmPriority {

    @RealObject
    private DOAlarmPriority real;

    private Platform.Priority priority() {
        Platform.Priority p = Platform.get().rec(real, Platform.Priority.class);
        return p != null ? p : new Platform.Priority();
    }

    @Implementation
    protected String getColor() {
        return priority().color;
    }

    @Implementation
    protected int getLevel() {
        return priority().level;
    }

    @Implementation
    protected String getLevelName() {
        return priority().name;
    }
}
