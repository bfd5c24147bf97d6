package com.milanix.sdk.domain;

/**
 * A class about alarm person info
 */
public class DOAlarmPersonInfo {

    /**
     * Get person object
     */
    public native DOPerson getPerson();

    /**
     * Get similarity
     */
    public native int getSimilarity();
}
