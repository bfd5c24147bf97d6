/*
 * Wraps a geographic info point whose site, location, remark and info request are all native.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * 地理信息点对象
 */
public class DOGISInfo {

    public native DOSite getSite();

    public native String getLocation();

    public native String getRemark();

    public native boolean requestGISInfo(ErrorInfo error);
}
