/*
 * Int constants selecting which door status is meant; the source-retained IntDef lets lint catch
 * other ints.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 门禁状态类型
 * DoorStatusType
 * 
 */
@IntDef({
        // Values run 0 to 3 in declaration order, so a zero-initialised int reads as the magnet
        // status.
        DoorStatusType.DOOR_MAGNET_STATUS,
        DoorStatusType.DOOR_LOCK_STATUS,
        DoorStatusType.DOOR_POLICY_STATUS,
        DoorStatusType.DOOR_POLICY_OUT_STATUS
})
@Retention(RetentionPolicy.SOURCE)
public @interface DoorStatusType {
    /**
     * 门磁状态
     */
    int DOOR_MAGNET_STATUS = 0;
    /**
     * 锁状态
     */
    int DOOR_LOCK_STATUS = 1;
    /**
     * 常开常闭状态
     */
    int DOOR_POLICY_STATUS = 2;
    /**
     * 出常开
     */
    int DOOR_POLICY_OUT_STATUS = 3;
}
