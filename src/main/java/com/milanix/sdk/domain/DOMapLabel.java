package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * 地图标签对象
 */

public class DOMapLabel {
    /**
     * 获取地图类型
     * @return
     */
    public native int getMapType();

    /**
     * 获取地图标签名称
     * @return
     */
    public native String getName();

    /**
     * 获取地图标签描述
     * @return
     */
    public native String getDescription();

    /**
     * 请求地图标签信息
     * @param error
     * @return
     */
    public native boolean requestMapLabelInfo(ErrorInfo error);

}
