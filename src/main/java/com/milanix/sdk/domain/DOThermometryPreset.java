package com.milanix.sdk.domain;

/**
 * 测温预置点对象
 */
public class DOThermometryPreset {

    /**
     * 获取当前测温预置点已为的数量
     * @return
     */
    public native int getPointCount();
    /**
     * 获取预置点名称
     * @return
     */
    public native String getName();
}
