/*
 * Pages through vehicle log records produced by a DOUser query. getAll returns them as
 * DOVehicleLog, so a cast is needed to reach the ANPR or car check unit methods.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

public class DOVehicleLogListBehavior {
    public native void getFirstPage(ErrorInfo errorInfo);

    public native void getNextPage(ErrorInfo errorInfo);

    public native boolean hasMoreData();

    public native void getPrevPage(ErrorInfo errorInfo);

    public native ArrayList<DOVehicleLog> getAll();
}
