package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * Paged alarm list backed by native code. The paging calls return void, so a caller checks the
 * ErrorInfo it passed to learn whether a call failed.
 */
public class DOAlarmListBehavior {

    public native ArrayList<DOAlarm> getAll();

    /**
     * get first page of alarm data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next alarm data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev alarm data from server
     */
    public native void getPrevPage(ErrorInfo errorInfo);
    /**
     * check whether has more data from server
     */
    public native boolean hasMoreData();
    /**
     * check whether has more data from server in prev page
     */
    public native boolean needGetPrevPage();

    /**
     * 	retain models from service before
     */
    public native void reatainModels(ArrayList<DOAlarm> DOAlarmList);

}
