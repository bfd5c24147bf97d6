package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * Paged capture unit list backed by native code. The paging calls return void, so a caller checks
 * the ErrorInfo it passed to see whether the request failed.
 */
public class DOCarCheckUnitListBehavior {

    public native ArrayList<DOCarCheckUnit> getAll();

    /**
     * get first page of capture unit data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next capture unit data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev capture unit data from server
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
    public native void reatainModels(ArrayList<DOCarCheckUnit> carCheckUnits);

}
