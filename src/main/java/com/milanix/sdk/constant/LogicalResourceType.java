/*
 * Int constants naming the kind of logical resource, checked by lint via the source-retained
 * IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 逻辑资源类型
 * LogicalResourceType
 * 
 */
@IntDef({
        // Values run 0 to 3, so a zero-initialised int reads as CAMERA.
        LogicalResourceType.CAMERA,
        LogicalResourceType.ALARMINPUT,
        LogicalResourceType.DOOR,
        LogicalResourceType.CARCHECKUNIT
})
@Retention(RetentionPolicy.SOURCE)
public @interface LogicalResourceType {
    /**
     * 通道
     */
    int CAMERA = 0;
    /**
     * 防区
     */
    int ALARMINPUT = 1;
    /**
     * 门
     */
    int DOOR = 2;
    /**
     * 智能卡口
     */
    int CARCHECKUNIT = 3;
}
