package com.milanix.sdk.domain;

/**
 * 站点
 */
public class DOSite {

    /**
     * 获取ID,GUID（站点ID）
     *
     * @return ID
     */
    public native String getID();

    /**
     * 获取名称
     *
     * @return 姓名
     */
    public native String getName();

    /**
     * 获取根区域
     *
     * @return根区域
     */
    public native DOArea getRootArea();

    /**
     * 当域为级联域时，当前操作用户所登录的站点是否为远程站点
     *
     * @ingroup
     */
    public native boolean isRemoteSite();

    /**
     * 获取站点版本号
     *
     * @return 站点版本号
     */
    public native String getVersion();
}
