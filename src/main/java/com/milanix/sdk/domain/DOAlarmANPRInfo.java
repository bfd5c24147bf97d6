package com.milanix.sdk.domain;

/**
 * A class about alarm anpr info
 */
public class DOAlarmANPRInfo {

    /**
     * Get plate number
     */
    public native String getPlateNum();

    /**
     * Get vehicle owner name
     */
    public native String getOwnerName();

    /**
     * Get phone number of vehicle owner
     */
    public native String getOwnerPhone();
}
