package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * 热区域对象
 */

public class DOHotZone {

    /**
     * 获取地图类型
     * @return
     */
    public native int getMapType();

    /**
     * 获取热区域名称
     * @return
     */
    public native String getName();

    /**
     * 获取热区域描述
     * @return
     */
    public native String getDescription();

    /**
     * 获取位置
     * @return
     */
    public native String getLocation();

    /**
     * 获取关联电子地图
     * @return
     */
    public native DOEmap getAssociatedEmap();

    /**
     * 请求热区域信息
     * @param error
     * @return
     */
    public native boolean requestHotZoneInfo(ErrorInfo error);

}
