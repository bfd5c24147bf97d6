// Stands in for the SDK's native alarm category (DOAlarmCategory).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarmCategory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOAlarmCategory.class)
public class ShadowDOAlarmCategory {

    @RealObject
    private DOAlarmCategory real;

    private Platform.Category category() {
        Platform.Category c = Platform.get().rec(real, Platform.Category.class);
        return c != null ? c : new Platform.Category();
    }

    @Implementation
    protected int getNumber() {
        return category().number;
    }

    @Implementation
    protected String getName() {
        return category().name;
    }
}
