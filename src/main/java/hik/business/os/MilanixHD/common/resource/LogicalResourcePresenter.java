/*
 * Drives the logical-resource picker dialog by building its view, an area selector and a site
 * selector, choosing a site and root area, and then listing resources of the current type. Each
 * list comes from the selected area node's cached page first; otherwise an AreaResourcePageTask
 * runs in the background and reports back through onResourcesFinish, which ignores results whose
 * area or type no longer match. Checkbox and select-all events update the shared ResourceSelection
 * singleton, after which the view's count and select-all label are refreshed. In mode 4, initSite
 * fills the selection from SelectionManager and onConfirm writes it back before notifying
 * ResourceChangeObservable. Site switches also arrive through PlaybackObservable, which the
 * constructor registers and onDestroy removes.
 */
package hik.business.os.MilanixHD.common.resource;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.areaselect.presenter.AreaSelectPresenter;
import hik.business.os.MilanixHD.common.areaselect.view.AreaSelectView;
import hik.business.os.MilanixHD.logicalresource.presenter.SitePresenter;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixHD.logicalresource.view.SiteSelectFragment;
import hik.business.os.MilanixHD.video.business.observable.PlaybackObservable;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.AreaResourcePageTask;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Area;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraListPage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageHolder;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageResult;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageSource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LogicalResourcePresenter extends BasePresenter implements LogicalResourceContract.Presenter,
    AreaResourcePageTask.AreaResourceCallback, SitePageAction.SitePageListener, Observer{

    /**
     * Type currently listed. onResourcesFinish compares it against each result to drop outdated
     * ones, and in mode 4 reload resets it to the first available type.
     */
    private LOGICAL_RESOURCE_TYPE resourceType;
    private LogicalResourceContract.View view;
    private LogicalResourceDialogFragment dialog;
    /**
     * Current site, which stays null when license flag 1 is not supported. Its root area goes into
     * area.
     */
    private DOSite site;
    /**
     * Root area of the current site. onAreaSelected compares picks to it by reference to decide
     * whether to show the generic area label, and getAvailableTypes reads its site, so it must be
     * set before reload runs.
     */
    private DOArea area;
    private AreaSelectPresenter areaSelector;
    private SitePresenter siteFilter;
    /**
     * Mode 1 caps the selection at 16 items. Mode 4 mirrors SelectionManager and always lists the
     * first available type.
     */
    private int selectMode;
    /**
     * Filled by getAvailableTypes. When it holds more than one entry, ALL is at index 0.
     */
    private List<LOGICAL_RESOURCE_TYPE> resourceTypes;

    /**
     * The view is created before initSelectors because both selectors are built on layouts taken
     * from it. Nothing loads here; initSite triggers the first load.
     */
    public LogicalResourcePresenter(LogicalResourceDialogFragment dialog, int selectMode,
        LOGICAL_RESOURCE_TYPE type) {
        super(dialog.getActivity());
        this.dialog = dialog;
        this.selectMode = selectMode;
        resourceType = type;
        view = LogicalResourceView.create(dialog.getRootView(), this.selectMode);
        view.setPresenter(this);
        initSelectors();
        registerObserver();
    }

    /**
     * 初始化区域选择器和站点选择器
     */
    private void initSelectors() {
        // 加载区域列表
        areaSelector = new AreaSelectPresenter(AreaSelectView.create(view.getAreaListView()));
        // Only a CameraTreeNode pick reloads the list. In every case the area pane closes and the
        // label is updated.
        areaSelector.setListener(new AreaSelectPresenter.SelectedAreaListener() {
            @Override
            public void onAreaSelected(TreeItem area) {
                // 如果重新选择了区域，则重新加载资源列表
                if (area instanceof CameraTreeNode) {
                    loadPageByType(resourceType);
                }
                // 关闭区域列表
                view.showAreaList(false);

                // 设置选中区域名称
                boolean isRoot = (area == LogicalResourcePresenter.this.area);
                view.showAreaName(isRoot , area);
            }
        });

        // The site pane's listener only clears the site filter highlight. The actual site switch
        // and reload reach this presenter through update or onSiteRequestFinish.
        siteFilter = new SitePresenter(null, SiteSelectFragment.create(view.getSiteSelectLayout()));
        siteFilter.setListener(new SitePresenter.OnSiteSelectListener() {
            @Override
            public void onSelected() {
                view.setSiteFilterSelected(false);
            }
        });
        siteFilter.setMode(selectMode);
    }

    /**
     * 注册站点切换事件观察者
     */
    private void registerObserver() {
        // PlaybackObservable keeps a reference to this presenter until deleteObserver runs in
        // onDestroy.
        PlaybackObservable.getInstance().addObserver(this);
    }

    /**
     * 取消站点切换事件观察者
     */
    private void unregisterObserver() {
        PlaybackObservable.getInstance().deleteObserver(this);
    }

    /**
    * 顶部站点返回的回调
    */
    @Override
    public void onSiteRequestFinish(ErrorInfo errorInfo) {
        // A no-data reply is handled like success. On either, the first site becomes the user's
        // current site and its root area is applied. An empty site list changes nothing, and any
        // other error goes to handleError.
        if(ErrorFactory.isSameError(errorInfo, ErrorFactory.success()) || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())){
            List<DOSite> sites;
            sites = ServerSession.getInstance().getUser().getSiteListBehavior().getAll();
            if(!CollectionUtil.isEmpty(sites)){
                site = sites.get(0);
                ServerSession.getInstance().getUser().setCurrentSite(site);
                area = site.getRootArea();
                applySite();
            }
        }else{
            handleError(errorInfo);
        }
    }

    /**
     * 服务器可能为单域
     */
    public void initSite(){
        // Without license flag 1 there is no site, and the user's root area is used. Otherwise the
        // first cached site is used, or, if none is cached, a first-page site request starts. That
        // path returns early and continues later in onSiteRequestFinish, so the selection sync
        // below runs only on the synchronous paths.
        if(!ServerSession.getInstance().getServer().getLicenseSupport(1)){
            site = null;
            area = ServerSession.getInstance().getUser()._getRootArea();
            applySite();
        }else if(ServerSession.getInstance().getUser().getSiteListBehavior() != null){
            List<DOSite> sites = ServerSession.getInstance().getUser().getSiteListBehavior().getAll();
            if(!CollectionUtil.isEmpty(sites)){
                site = sites.get(0);
                area = site.getRootArea();
                applySite();
            }else{
                new TaskExecutor(new SitePageAction(PAGE_SERIAL.PAGE_FIRST, this)).start();
                return;
            }
        }
        areaSelector.setArea((CameraTreeNode) area);
        view.showAreaName(true, null);

        // getSelected returns the singleton's live list, so clear and addAll here replace the
        // shared selection with SelectionManager's items in mode 4.
        List<CameraResource> resources = ResourceSelection.getInstance().getSelected();
        if(selectMode == 4){
            resources.clear();
            resources.addAll(SelectionManager.getInstance().getSelected());
            view.addItems(resources);
        }
        view.removeItems(resources);
        view.showSelectedCount(resources.size());
    }

    /**
     * 应用站点设置，站点切换、资源重新加载等
     */
    private void applySite() {
        // A null site leaves the site label unchanged, so the site filter is only updated when a
        // site exists.
        view.showSiteName(site);

        if(site != null){
            siteFilter.onSiteClicked(site);
        }
        reload();
    }

    /**
     * 重新加载资源列表
     */
    private void reload() {
        // 重新设置选中的区域、重新加载资源列表
        areaSelector.setArea((CameraTreeNode) area);
        view.showAreaName(true, null);

        // Types are recomputed for the new area. In mode 4, a local site with licenses 2 and 3
        // gives [ALL, CAMERA, DOOR, UVSS], so ALL is listed; a single-type result gives CAMERA.
        resourceTypes = getAvailableTypes();
        if(selectMode == 4){
            resourceType = resourceTypes.get(0);
        }

        loadPageByType(resourceType);
    }

    /**
     * 完成
     */
    @Override
    public void onConfirm() {
        // 未选中时提示
        if(ResourceSelection.getInstance().getSelected().size() <= 0){
            // With nothing selected, a toast is shown and the dialog stays open.
            ToastUtil.show(dialog.getContext(), R.string.os_hcm_Unselected, 0);
            return;
        }

        // 同步选择的资源列表
        if(selectMode == 4){
            // Equal counts with the same items are taken as no change. The dialog then closes
            // without updating SelectionManager or notifying observers.
            if(SelectionManager.getInstance().getSelected().size() == ResourceSelection.getInstance().getSelected().size()
                && SelectionManager.getInstance().getSelected().containsAll(ResourceSelection.getInstance().getSelected())){
                dialog.dismiss();
                return;
            }
            // The shared SelectionManager is replaced wholesale by the dialog's selection.
            SelectionManager.getInstance().clear();
            SelectionManager.getInstance().addAll(ResourceSelection.getInstance().getSelected());
        }
        // Observers receive selectMode so they can tell which picker finished.
        ResourceChangeObservable.getInstance().notifyChanged(selectMode);
        dialog.dismiss();
    }

    /**
     * 查询设备结果回调
     */
    @Override
    public void onResourcesFinish(ErrorInfo errorInfo, DOArea area, LOGICAL_RESOURCE_TYPE type) {
        // Refresh and load-more indicators are stopped before the staleness check, so they also
        // stop for discarded results.
        view.stopRefresh();
        // 这里需要判断区域是否一致，视频源类型是否改变
        if(((CameraTreeNode) area) != (CameraTreeNode) areaSelector.getSelectedItem() || type != resourceType){
            return;
        }
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success()) || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {
            List<CameraResource> resources;
            boolean hasMoreData;
            switch (resourceType) {
                case ALL:
                    // 这里需要重新获取可用类型
                    resourceTypes = getAvailableTypes();

                    CameraPageResult pageResult = ((Area) areaSelector.getSelectedItem()).getCameras(toTypeValues(resourceTypes));
                    resources = pageResult.getCameras();
                    hasMoreData = pageResult.hasMoreData();
                    view.setItems(resources, hasMoreData);
                    break;
                case CAMERA:
                    CameraListPage cameraPage = ((CameraTreeNode) areaSelector.getSelectedItem()).getCameraPage();
                    resources = cameraPage.getCameras();
                    hasMoreData = cameraPage.hasMoreData();
                    view.setItems(resources, hasMoreData);
                    break;
                case DOOR:
                    CameraPageHolder personPage = ((CameraTreeNode) areaSelector.getSelectedItem()).getDoorPage();
                    resources = personPage.getCameras();
                    hasMoreData = personPage.hasMoreData();
                    view.setItems(resources, hasMoreData);
                    break;
                case UVSS:
                    CameraPageSource vehiclePage = ((CameraTreeNode) areaSelector.getSelectedItem()).getCarCheckUnitPage();
                    resources = vehiclePage.getCameras();
                    hasMoreData = vehiclePage.hasMoreData();
                    view.setItems(resources, hasMoreData);
                    break;
                default:
                    break;
            }
            // The select-all label is recalculated against the newly shown items.
            view.setSelectAllText(isAllSelected());
        } else {
            handleError(errorInfo);
        }
    }

    /**
     * 开启任务按页加载资源
     */
    @Override
    public void onPageRequested(PAGE_SERIAL serial) {
        // The view calls this with PAGE_FIRST on pull-to-refresh and PAGE_NEXT on load-more,
        // dispatched by the current type.
        switch (resourceType) {
            case ALL:
                loadAll(serial);
                break;
            case CAMERA:
                loadCameras(serial);
                break;
            case DOOR:
                loadDoors(serial);
                break;
            case UVSS:
                loadUvss(serial);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSiteFilterToggled(boolean open) {
        if(open){
            siteFilter.resetView();
        }else{
            siteFilter.resetView();
        }
    }

    /**
     * Opening the area pane calls syncView; closing it calls refresh.
     */
    @Override
    public void onAreaFilterToggled(boolean open) {
        if (open) {
            areaSelector.syncView();
        } else {
            areaSelector.refresh();
        }
    }

    /**
     * 设备选择状态更改
     */
    @Override
    public void onItemSelectionChanged(boolean selected, CameraResource item) {
        // The item is added to or removed from the shared selection, then the view's list, count
        // and select-all label are updated from it. The 16 and 64 caps are checked in the view
        // before this is called.
        if (selected) {
            ResourceSelection.getInstance().addItem(item);
        } else {
            ResourceSelection.getInstance().removeItem(item);
        }
        List<CameraResource> selectedItems = ResourceSelection.getInstance().getSelected();
        view.removeItems(selectedItems);
        view.showSelectedCount(selectedItems.size());
        view.setSelectAllText(isAllSelected());
    }

    /**
     * 按类型加载缓存中的资源列表
     */
    private void loadPageByType(LOGICAL_RESOURCE_TYPE type) {
        // Each loader tries the cached page first and falls back to a first-page request.
        switch (type) {
            case ALL:
                loadAll(PAGE_SERIAL.PAGE_CACHE);
                break;
            case CAMERA:
                loadCameras(PAGE_SERIAL.PAGE_CACHE);
                break;
            case DOOR:
                loadDoors(PAGE_SERIAL.PAGE_CACHE);
                break;
            case UVSS:
                loadUvss(PAGE_SERIAL.PAGE_CACHE);
                break;
            default:
                break;
        }
    }

    /**
     * 将资源加入已选列表，单屏模式下最多选中16个
     */
    private void selectItems(List<CameraResource> cameras) {
        // In mode 1, when adding everything would pass 16, items are added one at a time until the
        // size reaches 16. For example, with 10 selected and 12 current items, the loop stops at
        // 16. Items already selected do not grow the list, so they use no capacity. Otherwise
        // every item is added without a cap.
        int size = ResourceSelection.getInstance().size();
        if(selectMode == 1 && (cameras.size() > (16 - size))){
            Iterator cameraIterator = cameras.iterator();
            while(cameraIterator.hasNext() && ResourceSelection.getInstance().size() < 16){
                CameraResource resource = (CameraResource) cameraIterator.next();
                ResourceSelection.getInstance().addItem(resource);
                if(ResourceSelection.getInstance().size() >= 16){
                    break;
                }
            }
        }else{
            ResourceSelection.getInstance().addItems(cameras);
        }
    }

    /**
     * 是否全选
     */
    private boolean isAllSelected() {
        // An empty current list counts as fully selected, because the loop finds no missing item.
        boolean selected = true;
        List<CameraResource> items = getCurrentItems();
        List<CameraResource> selectedItems = ResourceSelection.getInstance().getSelected();
        for (CameraResource item : items) {
            if (!selectedItems.contains(item)) {
                selected = false;
                break;
            }
        }
        return selected;
    }

    /**
     * 全选或反选
     */
    @Override
    public void onSelectAllChanged(boolean selectAll) {
        // Only the items of the current area and type are added or removed. Selections made in
        // other areas stay.
        if (selectAll) {
            selectItems(getCurrentItems());
        } else {
            ResourceSelection.getInstance().removeItems(getCurrentItems());
        }
        List<CameraResource> selectedItems = ResourceSelection.getInstance().getSelected();
        view.removeItems(selectedItems);
        view.showSelectedCount(selectedItems.size());
        view.setSelectAllText(isAllSelected());
    }

    /**
     * 获取当前区域缓存中的资源列表
     */
    private List<CameraResource> getCurrentItems() {
        // Reads only the selected node's cached pages and starts no request.
        List<CameraResource> items = null;
        switch (resourceType) {
            case ALL:
                Area area = (Area) areaSelector.getSelectedItem();
                int[] types = toTypeValues(resourceTypes);
                CameraPageResult result = area.getCameras(types);
                items = result.getCameras();
                break;
            case CAMERA:
                CameraListPage page = ((CameraTreeNode) areaSelector.getSelectedItem()).getCameraPage();
                items = page.getCameras();
                break;
            case DOOR:
                CameraPageHolder doorPage = ((CameraTreeNode) areaSelector.getSelectedItem()).getDoorPage();
                items = doorPage.getCameras();
                break;
            case UVSS:
                CameraPageSource vehiclePage = ((CameraTreeNode) areaSelector.getSelectedItem()).getCarCheckUnitPage();
                items = vehiclePage.getCameras();
                break;
            default:
                items = null;
                break;
        }
        return items;
    }

    /**
     * 根据多个枚举类型获取多个值，有"全部"类型时跳过第一个
     */
    private int[] toTypeValues(List<LOGICAL_RESOURCE_TYPE> types) {
        // Reads the resourceTypes field. When it holds more than one type, index 0 is ALL and is
        // skipped: [ALL, CAMERA, DOOR] gives the two values of CAMERA and DOOR, while [CAMERA]
        // gives its one value.
        int[] values;
        int i = 0;
        if (resourceTypes.size() > 1) {
            values = new int[resourceTypes.size() - 1];
            i = 1;
        } else {
            values = new int[resourceTypes.size()];
        }
        int index = 0;
        for (; i < resourceTypes.size(); i++) {
            values[index++] = resourceTypes.get(i).getValue();
        }
        return values;
    }

    /**
     * Recomputes the types first, because the ALL page is keyed by the type values.
     */
    private void loadAll(PAGE_SERIAL serial) {
        resourceTypes = getAvailableTypes();
        int[] values = toTypeValues(resourceTypes);
        // A cache request with no selected area, or with an empty cached list, is turned into a
        // first-page request.
        if (serial == PAGE_SERIAL.PAGE_CACHE) {
            if (areaSelector.getSelectedItem() != null) {
                CameraPageResult result = ((CameraTreeNode) (areaSelector.getSelectedItem())).getCameras(values);
                List<CameraResource> cameras = result.getCameras();
                if (!CollectionUtil.isEmpty(cameras)) {
                    view.setItems(cameras, result.hasMoreData());
                    view.setSelectAllText(isAllSelected());
                    return;
                }
            }
            serial = PAGE_SERIAL.PAGE_FIRST;
        }
        // The task's result comes back through onResourcesFinish.
        TaskExecutor executor = new TaskExecutor(new AreaResourcePageTask((DOArea) (areaSelector.getSelectedItem()),
                serial, values, this));
        executor.start();
    }

    /**
     * Same cache-then-request flow as loadAll, but for the CAMERA type only.
     */
    private void loadCameras(PAGE_SERIAL serial) {
        if (serial == PAGE_SERIAL.PAGE_CACHE) {
            if (areaSelector.getSelectedItem() != null) {
                CameraListPage page = ((CameraTreeNode) areaSelector.getSelectedItem()).getCameraPage();
                List<CameraResource> cameras = page.getCameras();
                if (!CollectionUtil.isEmpty(cameras)) {
                    view.setItems(cameras, page.hasMoreData());
                    view.setSelectAllText(isAllSelected());
                    return;
                }
            }
            serial = PAGE_SERIAL.PAGE_FIRST;
        }
        TaskExecutor executor = new TaskExecutor(new AreaResourcePageTask((DOArea) (areaSelector.getSelectedItem()),
            serial, LOGICAL_RESOURCE_TYPE.CAMERA, this));
        executor.start();
    }

    /**
     * Same flow for the door page and the DOOR type.
     */
    private void loadDoors(PAGE_SERIAL serial) {
        if (serial == PAGE_SERIAL.PAGE_CACHE) {
            if (areaSelector.getSelectedItem() != null) {
                CameraPageHolder page = ((CameraTreeNode) areaSelector.getSelectedItem()).getDoorPage();
                List<CameraResource> cameras = page.getCameras();
                if (!CollectionUtil.isEmpty(cameras)) {
                    view.setItems(cameras, page.hasMoreData());
                    view.setSelectAllText(isAllSelected());
                    return;
                }
            }
            serial = PAGE_SERIAL.PAGE_FIRST;
        }
        TaskExecutor executor = new TaskExecutor(new AreaResourcePageTask((DOArea) (areaSelector.getSelectedItem()),
            serial, LOGICAL_RESOURCE_TYPE.DOOR, this));
        executor.start();

    }

    /**
     * Same flow for the car check unit page and the UVSS type.
     */
    private void loadUvss(PAGE_SERIAL serial) {
        if (serial == PAGE_SERIAL.PAGE_CACHE) {
            if (areaSelector.getSelectedItem() != null) {
                CameraPageSource page = ((CameraTreeNode) areaSelector.getSelectedItem()).getCarCheckUnitPage();
                List<CameraResource> cameras = page.getCameras();
                if (!CollectionUtil.isEmpty(cameras)) {
                    view.setItems(cameras, page.hasMoreData());
                    view.setSelectAllText(isAllSelected());
                    return;
                }
            }
            serial = PAGE_SERIAL.PAGE_FIRST;
        }
        TaskExecutor executor = new TaskExecutor(new AreaResourcePageTask((DOArea) (areaSelector.getSelectedItem()),
            serial, LOGICAL_RESOURCE_TYPE.UVSS, this));
        executor.start();
    }

    /**
     * 获取当前站点可选的资源类型
     */
    private List<LOGICAL_RESOURCE_TYPE> getAvailableTypes() {
        // CAMERA is always present. When license flag 1 is supported, a remote site gets no other
        // types, so it lists only [CAMERA] and no ALL. ALL is prepended only when at least two
        // types exist.
        List<LOGICAL_RESOURCE_TYPE> result = new ArrayList<>();
        // 增加监控点
        result.add(LOGICAL_RESOURCE_TYPE.CAMERA);
        Server server = ServerSession.getInstance().getServer();
        boolean isRemote = false;
        // 支持多站点时，远程站点只显示监控点
        if (server.getLicenseSupport(1)) {
            // Needs area to be set; it is assigned before every reload path.
            isRemote = area.getSite().isRemoteSite();
        }
        if (!isRemote && server.getLicenseSupport(2)) {
            result.add(LOGICAL_RESOURCE_TYPE.DOOR);
        }
        if (!isRemote && server.getLicenseSupport(3)) {
             result.add(LOGICAL_RESOURCE_TYPE.UVSS);
        }
        if (result.size() > 1) {
            result.add(0, LOGICAL_RESOURCE_TYPE.ALL);
        }
        return result;
    }

    @Override
    public void update(Observable observable, Object o) {
        // The notification argument is taken as the new DOSite, and its root area is applied the
        // same way as in initSite.
        if(observable instanceof PlaybackObservable){
            site = (DOSite) o;
            area = site.getRootArea();
            applySite();
        }
    }

    @Override
    public void onDestroy() {
        // Removes this presenter from PlaybackObservable so the singleton stops calling update.
        super.onDestroy();
        unregisterObserver();
    }
}
