/*
 * Native paging over the cameras a template offers for one site, obtained from
 * DOBITemplate.getCameraListBehavior; the page loads return nothing and take an ErrorInfo.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.List;

public class DOBiTemplateCameraListBehavior {

    public native List<DOCamera> getAll();

    public native void getFirstPage(ErrorInfo errorInfo);
    public native boolean hasMoreData();
    public native void getNextPage(ErrorInfo errorInfo);
}
