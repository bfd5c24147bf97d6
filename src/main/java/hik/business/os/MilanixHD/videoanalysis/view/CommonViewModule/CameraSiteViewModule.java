/*
 * Lets the user pick cameras site by site, keeping one XRecyclerView per site inside a shared
 * container and showing only the current site's list. The control drives it: creatXRecyclerView
 * and creatCameraListAdapter build a site's list, updateXRecyclerView switches to a site and
 * refreshes it, and taps and list events go back through ICameraSiteControl. Load-more asks the
 * control for the next page of cameras. setICameraSiteControl must run before any tap or list
 * event, since every handler calls mControl.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.CameraSiteContract;
import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.SiteCamera;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.adapter.CameraListAdapter;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The camera choice panel of a report: the current site (tap to change it), a camera list per site,
 * Back (drops the pending choice) and Done (keeps it).
 */
public class CameraSiteViewModule extends BaseView implements CameraSiteContract.ICameraSiteViewModule,
        View.OnClickListener {
    private CameraSiteContract.ICameraSiteControl mControl;
    /**
     * Holds every site's XRecyclerView as a child; only one of them is meant to be visible at a
     * time.
     */
    private ViewGroup mListContainer;

    public CameraSiteViewModule(View view) {
        super(view);
        onCreateView();
    }

    @Override
    protected void initView() {
        mListContainer = findViewById(R.id.os_hchd_bi_camera_list_container);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.os_hchd_bi_camera_site_name).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_camera_back).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_camera_done).setOnClickListener(this);
    }

    /**
     * In both the Back and Done branches the panel is hidden before the control is called; any
     * other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.os_hchd_bi_camera_site_name) {
            mControl.showOrHideSiteView();
        } else if (id == R.id.os_hchd_bi_camera_back) {
            setVisibility(View.GONE);
            mControl.backAndReset();
        } else if (id == R.id.os_hchd_bi_camera_done) {
            setVisibility(View.GONE);
            mControl.completed();
        }
    }

    @Override
    public void setICameraSiteControl(CameraSiteContract.ICameraSiteControl iCameraSiteControl) {
        mControl = iCameraSiteControl;
    }

    /**
     * Without a site the name row is removed (GONE), so there is nothing to tap to open the site
     * picker.
     */
    public void hasSite(boolean hasSite) {
        findViewById(R.id.os_hchd_bi_camera_site_name).setVisibility(hasSite ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCurrentSite(String currentSiteName) {
        ((TextView) findViewById(R.id.os_hchd_bi_camera_site_name)).setText(currentSiteName);
    }

    @Override
    public void showResourceView() {
        setVisibility(View.VISIBLE);
    }

    /**
     * A null selectView leaves everything unchanged; otherwise it gets the selected or the
     * unselected icon.
     */
    @Override
    public void showSelectState(boolean isShowed, ImageView selectView) {
        if (selectView != null) {
            selectView.setImageResource(isShowed ? R.mipmap.os_hchd_select2_s : R.mipmap.os_hchd_select2_dark_n);
        }
    }

    /**
     * Builds the adapter over selectCameras and forwards its quantity changes and queue row taps
     * to the control. It then attaches the adapter to xRecyclerView; updateXRecyclerView later
     * reaches this adapter through SiteCamera.getCameraListAdapter.
     */
    @Override
    public CameraListAdapter creatCameraListAdapter(XRecyclerView xRecyclerView, List<CameraDetail> selectCameras) {
        CameraListAdapter adapter = new CameraListAdapter(getContext(), selectCameras);
        adapter.setOnCameraListAdapterListener(new CameraListAdapter.OnCameraListAdapterListener() {
            @Override
            public void onChangesInQuantity(CameraDetail cameraDetail) {
                mControl.onChangesInQuantityForCameraSite(cameraDetail);
            }

            @Override
            public void onChildViewClickListener(QueueNameDetail queueNameDetail, CameraDetail parentCameraDetail) {
                mControl.onChildViewClickListener(queueNameDetail, parentCameraDetail);
            }
        });
        xRecyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * needLoadMore decides whether scrolling to the end can ask for another page. Pull-to-refresh
     * is off, so pulling the list never reaches onRefresh.
     */
    @Override
    public XRecyclerView creatXRecyclerView(boolean needLoadMore) {
        // A new site's list takes the place of the one shown.
        for (int i = 0; i < mListContainer.getChildCount(); i++) {
            mListContainer.getChildAt(i).setVisibility(View.GONE);
        }
        XRecyclerView xRecyclerView = new XRecyclerView(getContext());
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(needLoadMore);
        // Load-more asks the control for PAGE_NEXT of the cameras; onRefresh would ask for
        // PAGE_FIRST.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mControl.requestCameraSitesList(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
                mControl.requestCameraSitesList(PAGE_SERIAL.PAGE_NEXT);
            }
        });
        // The new list fills the container and is added after the loop hid the others, so it is
        // the only visible child.
        mListContainer.addView(xRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return xRecyclerView;
    }

    /** Shows the site's list only, with its adapter refreshed. */
    @Override
    public void updateXRecyclerView(Map<DOSite, SiteCamera> siteCameras, DOSite site) {
        // A site's list is shown only when its key equals site, and a null key matches only a null
        // site. For keys A and B with site B, A's list goes GONE and B's becomes VISIBLE.
        for (Map.Entry<DOSite, SiteCamera> entry : siteCameras.entrySet()) {
            SiteCamera siteCamera = entry.getValue();
            boolean isShown = entry.getKey() == null ? site == null : entry.getKey().equals(site);
            siteCamera.getXRecyclerView().setVisibility(isShown ? View.VISIBLE : View.GONE);
            if (isShown) {
                // Ends any running load-more, allows another only if the site reports more data,
                // then hands the adapter the site's current camera list.
                siteCamera.getXRecyclerView().loadMoreComplete();
                siteCamera.getXRecyclerView().setLoadingMoreEnabled(siteCamera.isHasMoreData());
                siteCamera.getCameraListAdapter().setNotifyDataSetChanged(siteCamera.getCameraDetailList());
            }
        }
    }

    /**
     * Returns the site picker layout nested in this panel's view tree.
     */
    @Override
    public View getSiteSelectRootView() {
        return findViewById(R.id.os_hchd_bi_site_select_layout);
    }
}
