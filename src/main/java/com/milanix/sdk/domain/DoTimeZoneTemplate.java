/*
 * Reads time zone template settings through native methods: the time type, the standard and
 * daylight dates, and whether DST is enabled.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.param.XCTime;

public class DoTimeZoneTemplate {

    public native int getTimeType();

    public native XCTime getStandardDate(int currentTimeType);

    public native XCTime getDaylightDate(int type);

    public native boolean enableDST();
}
