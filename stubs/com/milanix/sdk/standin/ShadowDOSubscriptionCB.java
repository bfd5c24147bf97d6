// Stands in for the native side of the SDK's subscription callback (DOSubscriptionCB): nothing to
// set up; the subscription stand-in calls its Java methods.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOSubscriptionCB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DOSubscriptionCB.class)
public class ShadowDOSubscriptionCB {

    @Implementation
    protected void init() {
    }
}
