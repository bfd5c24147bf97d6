/*
 * Int constants for in and out directions, 0 and 1, checked only by lint.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 门禁进出方向类型
 * DoorDirectionType
 * 
 */
@IntDef({
        DoorDirectionType.DOOR_IN,
        DoorDirectionType.DOOR_OUT
})
@Retention(RetentionPolicy.SOURCE)
public @interface DoorDirectionType {
    int DOOR_IN = 0;
    int DOOR_OUT = 1;
}
