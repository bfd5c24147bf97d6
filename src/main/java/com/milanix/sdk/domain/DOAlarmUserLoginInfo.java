package com.milanix.sdk.domain;

/**
 * A class about alarm user login info
 */
public class DOAlarmUserLoginInfo {

    /**
     * Get client type
     */
    public native String getClientType();

    /**
     * Get user name
     */
    public native String getUserName();

    /**
     * Get client ip
     */
    public native String getClientIP();
}
