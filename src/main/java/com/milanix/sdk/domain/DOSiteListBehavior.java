package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * 站点列表
 *
 */

public class DOSiteListBehavior {

    /**
     * 获取所有站点
     *
     * @return 站点列表
     */
    public native ArrayList<DOSite> getAll();

    /**
     * 获取第一页数据
     *
     * @param error
     * @ingroup
     */
    public native void getFirstPage(ErrorInfo error);

    /**
     * 获取下一页数据
     *
     * @param error
     * @ingroup
     */
    public native void getNextPage(ErrorInfo error);

    /**
     * 获取上一页数据
     *
     * @param error
     * @ingroup
     */
    public native void getPrevPage(ErrorInfo error);

    /**
     * 是否有更多数据
     *
     * @return
     * @ingroup
     */
    public native boolean hasMoreData();

    /**
     * 是否能获取上一页数据
     *
     * @return
     * @ingroup
     */
    public native boolean needGetPrevPage();


    /**
     * 更新域树时，用于更新已存在的站点;SDK内部再管理的站点箱数据中，已存在的对象需要保留，避免业务层报警调用失败；
     * 而TreeNode上的model需要清空设置为当前的对象，sdk内部站点箱数据 TreeNode 上的 istantModel需要赋值给当前model
     * 用于相机和站点箱数据一致
     *
     * @param site_list 更新的站点
     * @ingroup
     */
    public native void reatainModels(ArrayList<DOSite> site_list);
}
