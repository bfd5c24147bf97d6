package com.milanix.sdk.domain;

import com.milanix.sdk.param.XCTime;

/**
 * 录像段对象
 */
public class DORecordSegment {

    /**
     * 获取录像段开始时间
     * @return
     */
    public native XCTime getBeginXctime();

    /**
     * 获取录像段结束时间
     * @return
     */
    public native XCTime getEndXctime();

    /**
     * 获取录像段开始时间字符串
     * @return
     */
    public native String getBeginDate();

    /**
     * 获取录像段结束时间字符串
     * @return
     */
    public native String getEndDate();

}
