package com.milanix.sdk.domain;

import com.milanix.sdk.param.XCTime;

/**
 * 标签
 */

public class DOMutableTag {

    /**
     * 设置标签名称
     * @param name
     */
    public native void setName(String name);

    /**
     * 设置标签类型
     * @param type
     */
    public native void setTagType(int type);

    /**
     * 设置描述
     * @param desc
     */
    public native void setDescription(String desc);

    /**
     * 设置开始时间
     * @param xcTime
     */
    public native void setBeginTime(XCTime xcTime);

    /**
     * 设置结束时间
     * @param xcTime
     */
    public native void setEndTime(XCTime xcTime);

    /**
     * 设置码流类型
     * @param streamType
     */
    public native void setStreamType(int streamType);

    /**
     * 设置录像存放位置
     * @param position
     */
    public native void setRecordPosition(DORecordPosition position);

    /**
     * 设置相机
     * @param camera
     */
    public native void setCamera(DOCamera camera);
}
