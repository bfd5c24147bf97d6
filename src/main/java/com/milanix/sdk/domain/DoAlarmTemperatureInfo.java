/*
 * Gives temperature alarm details through native methods: the value, the first and second area
 * names, and the preset name.
 */
package com.milanix.sdk.domain;

public class DoAlarmTemperatureInfo {
    public native int getTemperatureValue();

    public native String getFirstAreaName();

    public native String getSecondAreaName();

    public native String getPresetName();

}
