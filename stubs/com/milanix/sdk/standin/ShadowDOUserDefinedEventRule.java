// Stands in for the SDK's native user-defined event rule (DOUserDefinedEventRule).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOUserDefinedEventRule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOUserDefinedEventRule.class)
public class ShadowDOUserDefinedEventRule {

    @RealObject
    private DOUserDefinedEventRule real;

    private Platform.Rule rule() {
        Platform.Rule r = Platform.get().rec(real, Platform.Rule.class);
        return r != null ? r : new Platform.Rule();
    }

    @Implementation
    protected String getName() {
        return rule().name;
    }

    @Implementation
    protected String getDescription() {
        return rule().description;
    }
}
