package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * Paged camera list backed by native code, following the same paging contract as the other list
 * behaviors. Paging calls return void, so failures appear only in the ErrorInfo argument.
 */
public class DOCameraListBehavior {

    public native void reatainModels(ArrayList<DOCamera> doAreaList);

    public native ArrayList<DOCamera> getAll();

    /**
     * get first page of camera data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next camera data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev camera data from server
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

}
