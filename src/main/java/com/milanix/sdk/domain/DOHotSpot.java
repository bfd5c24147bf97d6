package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * 热点对象
 */
public class DOHotSpot {
    /**
     * 获取地图类型
     * @return
     */
    public native int getMapType();

    /**
     * 获取热点名称
     * @return
     */
    public native String getName();

    /**
     * 获取热点描述
     * @return
     */
    public native String getDescription();

    /**
     * 获取相关联的逻辑资源
     * @return
     */
    public native DOLogicalResource getLogicalResource();

    /**
     * 请求热点信息
     * @param error
     * @return
     */
    public native boolean requestHotSpotInfo(ErrorInfo error);

}
