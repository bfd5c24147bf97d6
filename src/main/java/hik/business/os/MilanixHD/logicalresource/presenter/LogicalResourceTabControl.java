/*
 * Construction only wires things up: it adds observers, builds the title, site-list and resource
 * sub-presenters, and requests permissions. Data loads on the first onResume, when rootArea is
 * still null and loadSiteData runs. loadSiteData picks a site and root area in one of three ways:
 * the license check failing, the cached site list, or an asynchronous SitePageAction that
 * completes in onSiteRequestFinish. Each path ends in updateSubControls, which pushes currentSite
 * and rootArea to the children. update routes title-bar actions from LogicalResourceTitleControl,
 * site changes, and update events, while pause, resume and destroy are forwarded to the children.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import android.os.Bundle;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.logicalresource.business.observable.SiteChangeObservable;
import hik.business.os.MilanixHD.logicalresource.business.observable.TitleBarActionObservable;
import hik.business.os.MilanixHD.logicalresource.constant.TitleBarAction;
import hik.business.os.MilanixHD.logicalresource.contract.LogicalResourceHeaderContract;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceSearchActivity;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceTab;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceTitleView;
import hik.business.os.MilanixHD.logicalresource.view.SiteSelectFragment;
import hik.business.os.MilanixHD.thumbnail.ThumbnailControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.PermissionUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Tab presenter that chooses the site and root area and passes them to the title, site list and
 * resource sub-presenters. It observes three singleton observables, which keep a reference to it
 * until onDestroy runs.
 */
public class LogicalResourceTabControl extends BasePresenter
        implements SitePageAction.SitePageListener, Observer {

    private static final String TAG = "LogicalResourceTabControl";
    private Navigator pageContext;
    private SitePresenter siteListControl;
    private LogicalResourcePresenter resourceControl;
    private LogicalResourceTitleControl titleControl;
    private LogicalResourceHeaderContract.HeaderView view;
    /**
     * 缩略图处理
     */
    private ThumbnailControl thumbnailControl;
    /**
     * Null after the license check fails; otherwise it is the first site of the user's list, or
     * the site sent by SiteChangeObservable.
     */
    private DOSite currentSite;

    /**
     * Set by UpdateObservable and cleared in onResume once loadSiteData has started.
     */
    private boolean needRefreshResource = false;
    /**
     * Stays true until the first onResume, so pausing before that never turns thumbnail
     * auto-refresh off.
     */
    private boolean firstResume = true;
    /**
     * Area handed to resourceControl. It stays null until a load sets it, and a null value is what
     * makes onResume call loadSiteData. If the site request returns no sites, it stays unchanged.
     */
    private DOArea rootArea;

    public LogicalResourceTabControl(Navigator pageContext,
            LogicalResourceHeaderContract.HeaderView view) {
        super(view);
        this.pageContext = pageContext;
        this.view = view;
        // Nothing is loaded here; the first onResume does that.
        registerObservers();
        initControls();
        requestPermissions();
    }

    /**
     * 初始化子模块
     */
    private void initControls() {
        // The title presenter takes its view from the tab view cached under this key, not from
        // this presenter's own view.
        titleControl = new LogicalResourceTitleControl(pageContext,
                LogicalResourceTitleView.create(TabViewCache.getInstance().getTabView("os_hcm_HDMenu_LogicalResource")));
        siteListControl = new SitePresenter(pageContext,
                SiteSelectFragment.create(view.getTitleView()));
        // This instance is passed to resourceControl. This presenter switches its auto-refresh and
        // releases it in onDestroy.
        thumbnailControl = new ThumbnailControl();
        resourceControl = new LogicalResourcePresenter(pageContext,
                LogicalResourceTab.create(view.getActionView()), thumbnailControl);
    }

    /**
     * 更新子模块的数据
     */
    private void updateSubControls() {
        Logger.log(TAG, "updateSubControlData" + "  mCurSite:" + currentSite);
        titleControl.setSite(currentSite);
        // The site list only hears about a real site. With no site, the title hides search and the
        // resource view still receives rootArea.
        if (currentSite != null) {
            siteListControl.onSiteClicked(currentSite);
        }
        resourceControl.setArea(rootArea);
    }

    /**
     * 注册所有需要监听的Observable
     */
    private void registerObservers() {
        TitleBarActionObservable.getInstance().addObserver(this);
        SiteChangeObservable.getInstance().addObserver(this);
        UpdateObservable.getInstance().addObserver(this);
    }

    /**
     * 注销所有Observer
     */
    private void unregisterObservers() {
        TitleBarActionObservable.getInstance().deleteObserver(this);
        SiteChangeObservable.getInstance().deleteObserver(this);
        UpdateObservable.getInstance().deleteObserver(this);
    }

    /**
     * 申请相机、存储和麦克风权限
     */
    private void requestPermissions() {
        // The rationale handler passes proceed(true) for every rationale request. The results only
        // matter on denial.
        PermissionUtils.with("android.permission-group.CAMERA", "android.permission-group.STORAGE",
                "android.permission-group.MICROPHONE")
                .setRationaleHandler(new PermissionUtils.RationaleHandler() {
                    @Override
                    public void onRationale(PermissionUtils.RationaleHandler.RationaleListener rationaleListener) {
                        rationaleListener.proceed(true);
                    }
                }).setResultCallback(new PermissionUtils.ResultCallback() {
                    // A grant needs no action.
                    @Override
                    public void onGranted(List<String> granted) {

                    }

                    @Override
                    public void onDenied(List<String> cancel, List<String> reject) {
                        // 有权限未授予时通知界面
                        if (!cancel.isEmpty() || !reject.isEmpty()) {
                            view.refreshHeader();
                        }
                    }
                }).request();
    }

    /**
     * 加载Site数据
     */
    public void loadSiteData() {
        // Without this license support there are no sites. The user's root area is used and
        // currentSite stays null, so the title hides the site name.
        if (!ServerSession.getInstance().getServer().getLicenseSupport(1)) {
            currentSite = null;
            rootArea = ServerSession.getInstance().getUser()._getRootArea();
            Logger.log(TAG, "updateSubControlData");
            updateSubControls();
        } else {
            // 优先使用已缓存的站点列表
            if (ServerSession.getInstance().getUser().getSiteListBehavior() != null) {
                List<DOSite> sites = ServerSession.getInstance()
                        .getUser().getSiteListBehavior().getAll();
                if (!CollectionUtil.isEmpty(sites)) {
                    // The first cached site is chosen. This path does not call setCurrentSite on
                    // the user.
                    currentSite = sites.get(0);
                    rootArea = currentSite.getRootArea();
                    Logger.log(TAG, "updateSubControlData");
                    updateSubControls();
                    // Auto-refresh is switched on here because the return skips the call at the
                    // end of the method.
                    thumbnailControl.setAutoRefresh(true);
                    return;
                }
            }
            // 请求站点列表
            TaskExecutor executor = new TaskExecutor(new SitePageAction
                    (PAGE_SERIAL.PAGE_FIRST, this));
            // The result arrives in onSiteRequestFinish, so the children get no site or area until
            // then. Auto-refresh is still switched on straight away below.
            executor.start();
        }
        // Reached by the no-license path and by the pending-request path.
        thumbnailControl.setAutoRefresh(true);
    }

    /**
     * @Description: 设置是否处于多选模式
     **/
    public void setMultiSelectMode(boolean isMultiSelect) {
        // Auto-refresh follows the flag: entering multi-select turns it on and leaving turns it
        // off.
        resourceControl.reloadView(isMultiSelect);
        thumbnailControl.setAutoRefresh(isMultiSelect);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // titleControl.onDestroy removes its two observers from their singletons, so skipping this
        // call would leave it registered.
        titleControl.onDestroy();
        siteListControl.onDestroy();
        resourceControl.onDestroy();
        if (thumbnailControl != null) {
            thumbnailControl.release();
        }
        unregisterObservers();
    }

    @Override
    public void onPause() {
        super.onPause();
        titleControl.onPause();
        siteListControl.onPause();
        resourceControl.onPause();
        if (!firstResume) {
            if (thumbnailControl != null) {
                thumbnailControl.setAutoRefresh(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        Logger.log(TAG, "onResume   mNeedRefreshResource:" + needRefreshResource);
        Logger.log(TAG, "onResume   mCurRootLogicalGroup:" + rootArea);
        // The first resume always loads, because rootArea is still null then.
        if (needRefreshResource || rootArea == null) {
            // 需要刷新或尚未加载区域时重新加载站点数据
            Logger.log(TAG, "mNeedRefreshResource || mCurRootLogicalGroup == null");
            loadSiteData();
            // Cleared as soon as loading starts, even though a site request may still be pending.
            needRefreshResource = false;
        } else {
            // The children's onResume runs only on this branch. The reload branch skips it and
            // gives them data through updateSubControls instead.
            titleControl.onResume();
            siteListControl.onResume();
            resourceControl.onResume();
        }
        // On the first resume this is skipped, because loadSiteData has already switched
        // auto-refresh on in all three of its paths.
        if (!firstResume) {
            if (thumbnailControl != null) {
                thumbnailControl.setAutoRefresh(true);
            }
        }
        firstResume = false;
    }

    @Override
    public void onSiteRequestFinish(ErrorInfo error) {
        // error must be non-null, since it is dereferenced before any check.
        Logger.log(TAG, "onSiteRequestFinish" + "  error:" + error.getErrorCode());
        // No-data counts as success. An empty site list then leaves the current site and area
        // unchanged.
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory
                .isSameError(error, ErrorFactory.noData())) {
            List<DOSite> sites = ServerSession.getInstance()
                    .getUser().getSiteListBehavior().getAll();
            if (!CollectionUtil.isEmpty(sites)) {
                currentSite = sites.get(0);
                // Unlike the cached path in loadSiteData, this path also records the chosen site
                // on the user before using its root area.
                ServerSession.getInstance().getUser().setCurrentSite(currentSite);
                rootArea = currentSite.getRootArea();
                updateSubControls();
            }
        } else {
            // Any other error leaves currentSite and rootArea as they were.
            handleError(error);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The actions come from LogicalResourceTitleControl. Submit sends SITE, cancel sends
        // SEARCH, focus sends PLAY, and the toggle sends MULTI_SELECT or CANCEL.
        if (observable instanceof TitleBarActionObservable) {
            TitleBarAction action = (TitleBarAction) data;
            switch (action) {
                case SITE:
                    // Releases the resource view before the site list is reset.
                    resourceControl.release();
                    siteListControl.resetView();
                    break;
                case MULTI_SELECT:
                    resourceControl.setMultiSelectMode(true);
                    break;
                case CANCEL:
                    resourceControl.setMultiSelectMode(false);
                    break;
                case SEARCH:
                    // The search page receives this single flag.
                    Bundle bundle = new Bundle();
                    // False when no site is selected.
                    bundle.putBoolean("is_remote_site", currentSite != null && currentSite
                            .isRemoteSite());
                    pageContext.goForward(LogicalResourceSearchActivity.class, bundle);
                    break;
                case PLAY:
                    // resourceControl opens live view for its current multi-selection.
                    resourceControl.openMultiSelectLive();
                    break;
                default:
                    break;
            }
        } else if (observable instanceof SiteChangeObservable) {
            // data must be a non-null DOSite, since it is dereferenced at once.
            currentSite = (DOSite) data;
            // A site change replaces both the site and the root area and pushes them to the
            // children at once. UpdateObservable, by contrast, only takes effect at the next
            // onResume.
            rootArea = currentSite.getRootArea();
            updateSubControls();
        } else if (observable instanceof UpdateObservable) {
            // 下次onResume时重新加载数据
            needRefreshResource = true;
        }

    }
}
