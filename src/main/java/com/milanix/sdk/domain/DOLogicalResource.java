package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;

/**
 * 逻辑资源
 */

public interface DOLogicalResource {

    /**
     * 获取ID
     * @return
     */
    String getID();

    /**
     * 获取名称
     * @return
     */
    String getName();

    /**
     * 获取类型
     * @return
     */
    int getLogicalResourceType();

    /**
     * 获取父区域
     * @return
     */
    DOArea getFatherArea();

    /**
     * 判断资源是否已添加到电子地图
     * @return
     */
    boolean isAddedToEmap();

    /**
     * 是否是收藏资源
     * @return
     */
    boolean getIsFavorite();

    /**
     * 请求逻辑资源信息;具体字段值可查看Entity对应的descriptor文件信息
     * @param error
     * @return
     */
    boolean requestResourceInfo(ErrorInfo error);

    /**
     * 请求逻辑资源的位置信息
     * @param error
     * @return
     */
    ElementLocation requestElementLocation(ErrorInfo error);

    /**
     * 获取逻辑资源状态
     * @return
     */
    boolean getIsOnline();

    /**
     * 判断是否有某种权限
     * @param permissionType
     * @return
     */
    boolean getPermission(int permissionType);
}
