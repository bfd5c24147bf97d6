package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * Paged area list backed by native code. The paging methods return void, so failures show up only
 * in the passed ErrorInfo.
 */
public class DOAreaListBehavior {

    public native ArrayList<DOArea> getAll();

    /**
     * get first page of area data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next area data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev area data from server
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
    public native void reatainModels(ArrayList<DOArea> doAreaList);

}
