/*
 * Int constants naming the kind of device an alarm input belongs to; the annotation is kept only
 * in source, so lint checks the values at build time.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 报警输入类型
 * AlarmInputDeviceType
 * 
 */
@IntDef({
        // Values start at 1, so 0 is not a listed type and lint flags it where the annotation
        // applies.
        AlarmInputDeviceType.ALARMINPUT_DEVICE_VIDEO,
        AlarmInputDeviceType.ALARMINPUT_DEVICE_DOOR,
        AlarmInputDeviceType.ALARMINPUT_DEVICE_ALARMHOST
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmInputDeviceType {
    /**
     * 设备输入
     */
    int ALARMINPUT_DEVICE_VIDEO = 1;

    /**
     * 门禁输入
     */
    int ALARMINPUT_DEVICE_DOOR = 2;

    /**
     * 报警主机输入
     */
    int ALARMINPUT_DEVICE_ALARMHOST = 3;
}
