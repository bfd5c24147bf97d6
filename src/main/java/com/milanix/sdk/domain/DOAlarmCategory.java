package com.milanix.sdk.domain;

/**
 * A class about alarm category
 */
public class DOAlarmCategory {

    /**
     * Get the number of alarm category
     */
    public native int getNumber();

    /**
     * Get the name of the category
     */
    public native String getName();
}
