package com.milanix.sdk.domain;

/**
 * A class about alarm sys service info
 */
public class DOAlarmSysServiceInfo {

    /**
     * Get system service name
     */
    public native String getServiceName();
}
