package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * 逻辑资源列表对象
 */

public class DOLogicalResourceListBehavior{

    /**
     * 获取所有逻辑资源
     * @return
     */
    public native ArrayList<DOLogicalResource> getAll();

    /**
     * 获取第一页数据
     * @param error
     */
    public native void getFirstPage(ErrorInfo error);

    /**
     * 获取下一页数据
     * @param error
     */
    public native void getNextPage(ErrorInfo error);

    /**
     * 获取上一页数据
     * @param error
     */
    public native void getPrevPage(ErrorInfo error);

    /**
     * 更新文件夹树时，用于更新已存在的逻辑资源
     * @param list
     */
    public native void reatainModels(ArrayList<DOCamera> list);

    /**
     * 是否有更多数据
     * @return
     */
    public native boolean hasMoreData();

    /**
     * 是否需要获取上一页数据
     * @return
     */
    public native boolean needGetPrevPage();
}
