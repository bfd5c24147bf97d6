package com.milanix.sdk.domain;

import com.milanix.sdk.param.Point;

/**
 * 云台控制对象
 */
 
public class DOPTZBehavior {

    /**
     * 3D放大
     * @param point1
     * @param point2
     * @param speed
     */
    public native void ptz_3DZoom(Point point1, Point point2, int speed);

    /**
     * 聚焦
     * @param direction
     * @param speed
     */
    public native void ptz_Focus(int direction, int speed);

    /**
     * 方位控制
     * @param direction
     * @param speed
     */
    public native void ptz_Move(int direction, int speed);

    /**
     * 放大/缩小
     * @param direction
     * @param speed
     */
    public native void ptz_Zoom(int direction, int speed);

    /**
     * 光圈
     * @param direction
     * @param speed
     */
    public native void ptz_Iris(int direction, int speed);

    /**
     * 自动巡航/扫描
     * @param type
     * @param speed
     */
    public native void ptz_AutoPan(int type, int speed);

    /**
     * 预置点移动
     * @param presetIndex
     */
    public native void ptz_MoveToPreset(int presetIndex);

    /**
     * 预置点删除
     * @param presetIndex
     */
    public native void ptz_DeletePreset(int presetIndex);

    /**
     * 预置点设置
     * @param presetIndex
     */
    public native void ptz_SetPreset(int presetIndex);
}
