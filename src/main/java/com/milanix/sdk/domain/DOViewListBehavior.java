/*
 * Pages through views for one index as cached by DOUser._getViewListBehavior, using the same
 * native paging calls as the other list behaviors.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

public class DOViewListBehavior {
    public native void getFirstPage(ErrorInfo errorInfo);

    public native ArrayList<DOView> getAll();

    public native boolean hasMoreData();

    public native void getPrevPage(ErrorInfo errorInfo);

    public native void getNextPage(ErrorInfo errorInfo);

    public native void reatainModels(ArrayList<DOView> doViewList);

    public native boolean needGetPrevPage();
}
