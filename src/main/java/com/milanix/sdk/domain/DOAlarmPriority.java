package com.milanix.sdk.domain;

/**
 * A class about alarm priority
 */
public class DOAlarmPriority {

    /**
     * Get the color of priority
     */
    public native String getColor();

    /**
     * Get the priority level
     */
    public native int getLevel();

    /**
     * Get the priority level name
     */
    public native String getLevelName();
}
