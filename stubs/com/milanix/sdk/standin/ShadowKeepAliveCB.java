// Stands in for the native side of the SDK's keep-alive callback (KeepAliveCB): nothing to set up.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.KeepAliveCB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(KeepAliveCB.class)
public class ShadowKeepAliveCB {

    @Implementation
    protected void init() {
    }
}
