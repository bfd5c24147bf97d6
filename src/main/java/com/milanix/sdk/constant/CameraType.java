/*
 * Int constants for the kind of camera, enforced by lint via the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CameraType
 * 
 */
@IntDef({
        // Values are 0 to 2, so a zero-initialised int reads as ANALOG.
        CameraType.CAMERA_TYPE_ANALOG,
        CameraType.CAMERA_TYPE_NETWORK,
        CameraType.CAMERA_TYPE_CHANNEL_ZERO
})
@Retention(RetentionPolicy.SOURCE)
public @interface CameraType {
    /**
     * 模拟相机
     */
    int CAMERA_TYPE_ANALOG = 0;
    /**
     * 数字相机
     */
    int CAMERA_TYPE_NETWORK = 1;
    /**
     * 数字0通道
     */
    int CAMERA_TYPE_CHANNEL_ZERO = 2;
}
