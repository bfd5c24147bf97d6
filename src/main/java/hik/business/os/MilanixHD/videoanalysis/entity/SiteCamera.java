/*
 * Groups everything for one site's camera list: the recycler view, its adapter, the CameraDetail
 * entries, a more-data flag and the SDK paging behavior object. Only the entry list has a starting
 * value, an empty ArrayList. The view, adapter and behavior start null and are set from outside.
 */
package hik.business.os.MilanixHD.videoanalysis.entity;

import com.milanix.sdk.domain.DOBiTemplateCameraListBehavior;

import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.adapter.CameraListAdapter;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：区域信息抽象对象
 */

public class SiteCamera {
    private XRecyclerView mXRecyclerView;
    private CameraListAdapter mCameraListAdapter;
    /**
     * Non-null on construction, but setCameraDetailList can replace it with null.
     */
    private List<CameraDetail> mCameraDetailList = new ArrayList<>();
    /**
     * Defaults to false until set.
     */
    private boolean hasMoreData;
    private DOBiTemplateCameraListBehavior behavior;

    public DOBiTemplateCameraListBehavior getBehavior() {
        return behavior;
    }

    /**
     * Returns the held list itself, so a caller's edits change this object's contents.
     */
    public List<CameraDetail> getCameraDetailList() {
        return mCameraDetailList;
    }

    public CameraListAdapter getCameraListAdapter() {
        return mCameraListAdapter;
    }

    public XRecyclerView getXRecyclerView() {
        return mXRecyclerView;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setBehavior(DOBiTemplateCameraListBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setCameraDetailList(List<CameraDetail> cameraDetailList) {
        mCameraDetailList = cameraDetailList;
    }

    public void setCameraListAdapter(CameraListAdapter cameraListAdapter) {
        mCameraListAdapter = cameraListAdapter;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setXRecyclerView(XRecyclerView XRecyclerView) {
        mXRecyclerView = XRecyclerView;
    }
}
