package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * Paged map list backed by native code. The paging calls return void, so a caller checks the
 * passed ErrorInfo to detect a failed request.
 */
public class DOEmapListBehavior {

    public native ArrayList<DOEmap> getAll();

    /**
     * get first page of emap data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next emap data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev emap data from server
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

    public native void retainModels(ArrayList<DODoor> doorList);

}
