package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Paged door list backed by native code. Besides the paging calls, updateAll returns a door list
 * directly. Paging failures appear only in ErrorInfo.
 */
public class DODoorListBehavior {
    public native ArrayList<DODoor> updateAll();

    public native ArrayList<DODoor> getAll();

    /**
     * get first page of door data from server
     */
    public native  void getFirstPage(ErrorInfo errorInfo);
    /**
     * get next door data from server
     */
    public native void getNextPage(ErrorInfo errorInfo);
    /**
     * get prev door data from server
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


    public native void reatainModels(ArrayList<DODoor> doAreaList);

    /**
     * Marks an int argument that gives the sort order of a paged record search.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ORDER_ENUM {
    }
}
