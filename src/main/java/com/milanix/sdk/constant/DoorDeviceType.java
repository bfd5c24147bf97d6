/*
 * Int constants for the door device kind, checked by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 门禁设备类型
 * DoorDeviceType
 * 
 */
@IntDef({
        // DEFAULT is 0, so a zero-initialised int reads as the default kind.
        DoorDeviceType.DOOR_DEVICE_DEFAULT,
        DoorDeviceType.DOOR_DEVICE_BARRIER,
        DoorDeviceType.DOOR_DEVICE_SMARTEYE
})
@Retention(RetentionPolicy.SOURCE)
public @interface DoorDeviceType {
    /**
     * 默认
     */
    int DOOR_DEVICE_DEFAULT = 0;
    /**
     * 梯控
     */
    int DOOR_DEVICE_BARRIER = 1;
    /**
     * 单门控智能盒
     */
    int DOOR_DEVICE_SMARTEYE = 2;
}
