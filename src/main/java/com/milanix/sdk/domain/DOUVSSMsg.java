package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

/**
 * UVSS消息
 */
public class DOUVSSMsg implements DOBaseMsg{

    /**
     * 获取车辆车底采集相机
     * @return
     */
    public native DOCarCheckUnit getLinkedCamera();

    /**
     * 获取车辆发生时间
     * @return
     */
    public native XCTime getOccurTime();

    /**
     * 获取车牌号码
     * @return
     */
    public native String getPlateNum();


    /**
     * 将车辆车身图片下载至本地
     * @param error
     * @return
     */
    public native byte[] requestCarBodyPicture(ErrorInfo error);

    /**
     * 将车辆车底图片下载至本地
     * @param error
     * @return
     */
    public native byte[] requestCarBottomPicture(ErrorInfo error);

    /**
     * 将车辆标准车底图片下载至本地
     * @param error
     * @return
     */
    public native byte[] requestStdCarBottomPicture(ErrorInfo error);

    /**
     * 是否存在标准的车底图片
     * @return
     */
    public native boolean existStdCarBottomPicture();

    /**
     * 获取车辆检测信息
     * @return
     */
    public native DOVehicleLogCarCheckUnit getVehicleLog();

    /**
     * 获取消息类型
     * @return
     */
    @Override
    public native int getMsgType();
}
