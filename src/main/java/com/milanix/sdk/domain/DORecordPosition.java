package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.util.List;

/**
 * 录像存放位置对象
 */
public class DORecordPosition {

    /**
     * 获取录像存储位置名称
     * @return
     */
    public native String getName();

    /**
     * 获取录像存储类型
     * @return
     */
    public native int getStoragePlaceType();

    /**
     * 获取通道录像码流类型
     * @return
     */
    public native int getRecordStreamType();

    /**
     * 获取类型（录像存储位置管理或站点级别）
     * @return
     */
    public native int getType();

    /**
     * 是否是远程位置
     * @return
     */
    public native boolean isRemote();

    /**
     * 获取指定月份下是否有录像
     * @param camera
     * @param year
     * @param month
     * @param streamType
     * @param error
     * @return
     */
    public native boolean[] searchMonthlyRecord(DOCamera camera, int year, int month, int streamType, ErrorInfo error);

    /**
     * 搜索录像段
     * @param camera          表示hikcentral的下域摄像机
     * @param recordPosition  表示搜索的录像源位置
     * @param beginTime       录像开始时间
     * @param endTime         录像结束时间
     * @param streamType      码流类型：0-主码流，1-子码流
     * @param error           错误码
     * @return
     */
    public native List<DORecordSegment> searchRecordSegments(DOCamera camera, int recordPosition, XCTime beginTime, XCTime endTime,
                                                      int streamType, ErrorInfo error);
}
