package com.milanix.sdk.domain;

import com.milanix.sdk.param.XCTime;

/**
 * 标签
 */
public class DOTag {

    /**
     * 获取标签名称
     *
     * @return 标签名称
     */
    public native String getName();

    /**
     * 获取类型
     *
     * @return 标签类型
     */
    public native int getTagType();

    /**
     * 获取描述
     *
     * @return 描述
     */
    public native String getDescription();

    /**
     * 获取开始时间
     *
     * @return 开始时间
     */
    public native XCTime getXCTimeStartTime();

    /**
     * Each helper calls the native getter anew. If that getter returns null, the field access
     * throws NullPointerException. The offset and stamp come from separate calls.
     */
    public long getStartOffsetTime() {
        return getXCTimeStartTime().timeOffset;
    }

    public long getStartStampTime() {
        return getXCTimeStartTime().timeStamp;
    }

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    public native XCTime getXCTimeEndTime();

    /**
     * Mirrors the start helpers for the end time. Each call fetches the XCTime from native code
     * again rather than caching it.
     */
    public long getEndOffestTime() {
        return getXCTimeEndTime().timeOffset;
    }

    public long getEndStampTime() {
        return getXCTimeEndTime().timeStamp;
    }

    /**
     * 获取码流类型
     *
     * @return 码流类型
     */
    public native int getStreamType();

    /**
     * 获取录像位置
     *
     * @return 录像位置
     */
    public native DORecordPosition getRecordPosition();

    /**
     * 获取相机
     *
     * @return 相机
     */
    public native DOCamera getCamera();

    /**
     * 获取开始时间
     *
     * @return 开始时间
     * @ingroup
     */
    public native long getStartTime();

    /**
     * 获取结束时间
     *
     * @return 结束时间
     * @ingroup
     */
    public native long getEndTime();

}
