/*
 * Binds the picker dialog's layout: site and area filter bars with their panes, a select-all
 * label, an OK label and an XRecyclerView backed by LogicalResourceAdapter. Clicks,
 * pull-to-refresh, load-more and item checkbox changes are forwarded to the presenter, which calls
 * back through LogicalResourceContract.View to fill the list and labels. selectMode decides the
 * layout: mode 4 uses one column with the site filter and no select-all, and other modes use two
 * columns with select-all and a hidden site filter. Selection caps of 16 for mode 1 and 64 for
 * mode 4 are enforced here against adapter.count() before the presenter is notified.
 */
package hik.business.os.MilanixHD.common.resource;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Locale;

public class LogicalResourceView extends BaseView implements View.OnClickListener, LogicalResourceContract.View {

    private LogicalResourceContract.Presenter presenter;
    private TextView selectedCountText;

    // 站点选择
    private LinearLayout siteItem;
    private ImageView siteMoreImage;
    private TextView siteNameText;
    private RelativeLayout siteSelectLayout;

    // 区域筛选
    private ImageView areaMoreImage;
    private FrameLayout areaSelectLayout;
    private View areaList;
    private TextView areaNameText;
    private LinearLayout areaItem;

    // 全选
    private TextView selectAllText;

    // 全选状态 - 为true时点击执行全选，否则执行全不选
    private boolean selectAllState;

    private XRecyclerView resourceList;
    private LogicalResourceAdapter adapter;
    private TextView selectOkText;
    private int selectMode;

    /**
     * selectMode is stored before create calls onCreateView, so the view setup can read the mode.
     */
    private LogicalResourceView(View root, int selectMode) {
        super(root);
        this.selectAllState = true;
        setSelectMode(selectMode);
    }

    public static LogicalResourceView create(View root, int selectMode) {
        LogicalResourceView view = new LogicalResourceView(root, selectMode);
        view.onCreateView();
        return view;
    }

    @Override
    public View getSiteSelectLayout(){
        return siteSelectLayout;
    }

    @Override
    public void showSelectedCount(int count) {
        // For example, a count of 3 shows the Selected text followed by "(3)"; a count of zero or
        // less shows the Unselected text.
        if (count > 0) {
            selectedCountText.setText(
                    String.format(Locale.getDefault(), "%s(%d)", getString(R.string.os_hcm_Selected), count));
        } else {
            selectedCountText.setText(getString(R.string.os_hcm_Unselected));
        }
    }

    @Override
    public void showSiteName(DOSite site) {
        // A null site leaves the previous name on screen.
        if(site != null){
            siteNameText.setText(site.getName());
        }
    }

    @Override
    public void setPresenter(LogicalResourceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addItems(List<CameraResource> items) {
        adapter.addItems(items);
    }

    @Override
    public void setItems(List<CameraResource> items, boolean hasMoreData) {
        // The load-more state is set along with each new list, so load-more stops once a page
        // reports no more data.
        resourceList.setHasMore(hasMoreData);
        adapter.setItems(items);
    }

    @Override
    public void removeItems(List<CameraResource> items){
        adapter.removeItems(items);
    }

    @Override
    public void stopRefresh() {
        // Both are completed because either pull-to-refresh or load-more may have started the
        // request.
        resourceList.refreshComplete();
        resourceList.loadMoreComplete();
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void showAreaName(boolean isRoot, TreeItem area){
        // When isRoot is false, area must be non-null because its name is read.
        if(isRoot){
            areaNameText.setText(R.string.os_hcm_Area);
        }else{
            areaNameText.setText(area.getName());
        }
    }

    @Override
    public View getAreaListView(){
        return areaList;
    }

    @Override
    public void showAreaList(boolean show) {
        if (show) {
            areaItem.setSelected(true);
            areaSelectLayout.setVisibility(View.VISIBLE);
        } else {
            areaItem.setSelected(false);
            areaSelectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSiteFilterSelected(boolean selected){
        siteItem.setSelected(selected);
    }

    @Override
    public void setSelectAllText(boolean selected) {
        // The next tap does the opposite of the current state: when everything is selected, the
        // label reads Deselect All and a tap deselects.
        selectAllState = (!selected);
        selectAllText.setText(selected ? R.string.os_hcm_DeselectAll : R.string.os_hcm_SelectAll);
    }

    @Override
    protected void initData() {
        // The adapter gets selectMode both through its constructor and through setSelectMode.
        adapter = new LogicalResourceAdapter(getContext(), selectMode);
        adapter.setSelectMode(selectMode);
        resourceList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        selectAllText.setOnClickListener(this);
        areaItem.setOnClickListener(this);
        siteItem.setOnClickListener(this);
        findViewById(R.id.logical_resource_area_list_mask).setOnClickListener(this);
        resourceList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.onPageRequested(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
                presenter.onPageRequested(PAGE_SERIAL.PAGE_NEXT);
            }
        });
        adapter.setListener(new LogicalResourceAdapter.ItemSelectListener() {
            @Override
            public void onItemSelectChanged(boolean select, CameraResource item) {
                // Only selecting is blocked once adapter.count() reaches the mode's cap, with a
                // toast and no call to the presenter. Deselecting always passes through.
                if (selectMode == 1 && select
                    && adapter.count() >= 16) {
                    showToast(getString(R.string.os_hcm_NoMoreSelected));
                } else if(selectMode == 4 && select && adapter.count() >= 64){
                    showToast(getString(R.string.os_hcm_NoMoreSelected));
                } else {
                    presenter.onItemSelectionChanged(select, item);
                }
            }
        });
        selectOkText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        selectedCountText = (TextView) findViewById(R.id.logical_resource_title_text);
        selectAllText = (TextView) findViewById(R.id.logical_resource_select_all_text);

        // 站点筛选
        siteItem = (LinearLayout) findViewById(R.id.logical_resource_filter_site_item);
        siteNameText = (TextView) findViewById(R.id.logical_resource_site_name_text);
        siteMoreImage = (ImageView) findViewById(R.id.logical_resource_site_more_image);
        // 站点筛选布局
        siteSelectLayout = (RelativeLayout) findViewById(R.id.site_select_layout);

        // 区域筛选
        areaItem = (LinearLayout) findViewById(R.id.logical_resource_filter_area_item);
        areaNameText = (TextView) findViewById(R.id.logical_resource_area_name_text);
        areaMoreImage = (ImageView) findViewById(R.id.logical_resource_area_more_image);
        areaSelectLayout = (FrameLayout) findViewById(R.id.logical_resource_area_select_layout);
        areaList = findViewById(R.id.logical_resource_area_list);

        GridLayoutManager layoutManager;
        // Mode 4 uses one column with the site filter shown and select-all hidden; other modes use
        // two columns and the reverse.
        if(selectMode == 4){
            layoutManager = new GridLayoutManager(getContext(), 1);
            siteItem.setVisibility(View.VISIBLE);
            selectAllText.setVisibility(View.GONE);
        }else{
            siteItem.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getContext(),2);
            selectAllText.setVisibility(View.VISIBLE);
        }

        Server server = ServerSession.getInstance().getServer();
        // Without license flag 1, the site filter is hidden even in mode 4. A null server skips
        // this check.
        if(server != null && !server.getLicenseSupport(1)){
            // 平台不支持中心二级管理，界面上显示单域界面
            siteItem.setVisibility(View.GONE);
        }

        resourceList = (XRecyclerView) findViewById(R.id.logical_resource_list);
        resourceList.setLayoutManager(layoutManager);

        selectOkText = (TextView) findViewById(R.id.logical_resource_select_ok_text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.logical_resource_select_all_text) {
            // Select-all is refused only when it would select and adapter.count() has already
            // reached the cap.
            if((selectMode == 1 && selectAllState && adapter.count() >= 16)
                ||(selectMode == 4 && selectAllState && adapter.count() >= 64)){
                showToast(getString(R.string.os_hcm_NoMoreSelected));
                return;
            }
            presenter.onSelectAllChanged(selectAllState);
        } else if(id == R.id.logical_resource_filter_site_item){
            // Opening the site filter first closes the area pane and tells the presenter, so at
            // most one pane is open.
            if (areaSelectLayout.getVisibility() == View.VISIBLE) {
                showAreaList(false);
                presenter.onAreaFilterToggled(false);
            }
            // This class never changes siteSelectLayout's visibility, so both calls pass the
            // opposite of its current visibility and leave the actual toggling to the site
            // selector.
            setSiteFilterSelected(!(siteSelectLayout.getVisibility() == View.VISIBLE));
            presenter.onSiteFilterToggled(!(siteSelectLayout.getVisibility() == View.VISIBLE));

        } else if (id == R.id.logical_resource_filter_area_item) {
            // Mirror of the site branch: an open site pane is closed before the area pane toggles.
            if(siteSelectLayout.getVisibility() == View.VISIBLE){
                setSiteFilterSelected(false);
                presenter.onSiteFilterToggled(false);
            }

            showAreaList(!(areaSelectLayout.getVisibility() == View.VISIBLE));
            // Sent after showAreaList, so the presenter receives the pane's new visibility.
            presenter.onAreaFilterToggled(areaSelectLayout.getVisibility() == View.VISIBLE);

        } else if(id == R.id.logical_resource_area_list_mask){
            // A tap on the mask outside the list only hides the pane and does not call
            // onAreaFilterToggled.
            showAreaList(false);

        } else if(id == R.id.logical_resource_select_ok_text){
            // 完成，未选择时，添加提示语
            presenter.onConfirm();
        }
    }
}
