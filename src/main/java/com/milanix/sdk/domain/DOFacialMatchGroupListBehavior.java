package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * Paged facial match group list backed by native code. The paging calls return void, so a caller
 * checks the ErrorInfo it passed to tell whether fetching a page failed.
 */
public class DOFacialMatchGroupListBehavior {

    public native ArrayList<DOFacialMatchGroup> getAll();

    /**
     * get first page of facial match group data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next facial match group data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev facial match group data from server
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
    public native void reatainModels(ArrayList<DOCamera> doAreaList);

}
