package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * 人员列表对象
 *
 */

public class DOPersonListBehavior{

    /**
     * 获取所有人员对象
     * @return
     */
    public native ArrayList<DOPerson> getAll();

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
     * 更新时，用于更新已存在的人员对象
     * @param list
     */
    public native void retainModels(ArrayList<DOPerson> list);

    /**
     * 是否有更多数据
     * @return
     */
    public native boolean hasMoreData();

    /**
     * 是否需要获取上一页
     * @return
     */
    public native boolean needGetPrevPage();
}
