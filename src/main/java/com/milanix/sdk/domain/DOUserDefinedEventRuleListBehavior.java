/*
 * Pages through user-defined event rules through native calls. Pages are requested with
 * getFirstPage, getNextPage or getPrevPage, checked with hasMoreData or needGetPrevPage, and read
 * with getAll.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

public class DOUserDefinedEventRuleListBehavior {
    public native void getFirstPage(ErrorInfo errorInfo);

    public native ArrayList<DOUserDefinedEventRule> getAll();

    public native boolean hasMoreData();

    public native void getNextPage(ErrorInfo errorInfo);

    public native boolean needGetPrevPage();

    public native void reatainModels(ArrayList<DOUserDefinedEventRule> doUserDefinedEventRuleList);

    public native void getPrevPage(ErrorInfo errorInfo);
}
