// Stands in for the SDK's native start-up (MilaNixSDK): keeps the model bridge through which the
// platform stand-in makes the objects it hands to the app.
package com.milanix.sdk.standin;

import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.ModelBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MilaNixSDK.class)
public class ShadowMilaNixSDK {

    @Implementation
    protected static void init(ModelBridge modelBridge, String packageName, int sdkVersion) {
        Platform.get().bridge = modelBridge;
    }

    @Implementation
    protected static void setLog(boolean enabled) {
    }

    /** Each test starts from the data file again. */
    @Resetter
    public static void reset() {
        Platform.reset();
    }
}
