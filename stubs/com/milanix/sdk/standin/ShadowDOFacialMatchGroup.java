// Stands in for the SDK's native face group (DOFacialMatchGroup).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOFacialMatchGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOFacialMatchGroup.class)
public class ShadowDOFacialMatchGroup {

    @RealObject
    private DOFacialMatchGroup real;

    @Implementation
    protected String getName() {
        Platform.Group g = Platform.get().rec(real, Platform.Group.class);
        return g == null ? null : g.name;
    }
}
