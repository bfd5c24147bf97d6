package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * Paged card swipe record list backed by native code. The paging calls return void, so a caller
 * must check the ErrorInfo it passed to find out whether loading a page failed.
 */
public class DOCardSwipeRecordListBehavior {

    public native ArrayList<DOCardSwipeRecord> getAll();

    /**
     * get first page of card swipe record data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next card swipe record data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev card swipe record data from server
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
    public native void reatainModels(ArrayList<DOCardSwipeRecord> doAreaList);

}
