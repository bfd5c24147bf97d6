/*
 * A saved view whose name, items and split type come from native methods; requestViewInfo takes an
 * ErrorInfo and returns a boolean.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

public class DOView {
    public native String getName();

    public native ArrayList<DOViewItem> getViewItems();

    public native boolean requestViewInfo(ErrorInfo errorInfo);

    public native int getSpliteType();
}
