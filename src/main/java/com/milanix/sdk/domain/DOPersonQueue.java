package com.milanix.sdk.domain;

/**
 * 布控列表
 */
 
public class DOPersonQueue {

    /**
     * 获取名字（用于国际化使用）
     * @return
     */
    public native String getName();

}
