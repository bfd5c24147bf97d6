/*
 * Int constants choosing how a device is reached; the annotation is discarded after compiling and
 * only guides lint.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * DeviceAccessMode
 * 
 */
@IntDef({
        // Values start at 1, so 0 matches no mode, and DEFAULT is its own value, 4, rather than
        // zero.
        DeviceAccessMode.MODE_AUTO,
        DeviceAccessMode.MODE_PROXY,
        DeviceAccessMode.MODE_SDK,
        DeviceAccessMode.MODE_DEFAULT
})
@Retention(RetentionPolicy.SOURCE)
public @interface DeviceAccessMode {
    /**
     * auto
     */
    int MODE_AUTO = 1;
    /**
     * proxy
     */
    int MODE_PROXY = 2;
    /**
     * sdk
     */
    int MODE_SDK = 3;
    /**
     * default
     */
    int MODE_DEFAULT = 4;
}
