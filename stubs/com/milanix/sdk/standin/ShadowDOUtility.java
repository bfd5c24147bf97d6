// Stands in for the SDK's native alarm type table (DOUtility): names of event type codes from the
// platform data; the name is the key the app shows.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOUtility;
import com.milanix.sdk.param.DOAlarmType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DOUtility.class)
public class ShadowDOUtility {

    @Implementation
    protected static DOAlarmType getAlarmTypeWithCode(int type) {
        DOAlarmType out = new DOAlarmType();
        for (Platform.EventType t : Platform.get().data.eventTypes) {
            if (t.code == type) {
                out.code = t.code;
                out.product = DOAlarmType.PRODUCT_MOBILE;
                out.description = t.name;
                out.mobileKey = t.name;
            }
        }
        return out;
    }
}
