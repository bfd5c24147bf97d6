/*
 * Drives the site panel: the full site list, keyword searches with a stored search history, and
 * choosing the current site. Loads are cache-first. onManagePage and onManageKeywordPage show a
 * behavior's cached sites when there are any; otherwise they show loading and run SitePageAction
 * or SiteSearchAction, which report to onSiteRequestFinish or onSiteSearchFinish. Site search
 * history lives in LocalConfigImpl and is pushed to the view after each change. Choosing a site
 * sets it as the user's current site, notifies the playback or site-select observable depending on
 * mode, then calls the optional listener.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.logicalresource.business.observable.SiteManageObservable;
import hik.business.os.MilanixHD.logicalresource.business.observable.SiteSelectObservable;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceManageContract;
import hik.business.os.MilanixHD.video.business.observable.PlaybackObservable;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.SiteSearchAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.SEARCH_HISTORY_TYPE;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SitePresenter extends BasePresenter
        implements ResourceManageContract.ManageCallback, SitePageAction.SitePageListener,
        SiteSearchAction.SiteSearchListener {
    public interface OnSiteSelectListener {
        void onSelected();
    }

    private ResourceManageContract.ManageView view;
    private Navigator navigator;

    /**
     * Optional; when null, onManageResource skips the callback.
     */
    private OnSiteSelectListener listener;

    // 默认模式
    private int mode = -1;

    /**
     * siteBehavior backs the full list and searchSiteBehavior the latest keyword search.
     * onSiteSearchFinish reads searchSiteBehavior, which onManageKeywordPage assigns before
     * starting its task.
     */
    private DOSiteListBehavior siteBehavior, searchSiteBehavior;

    /**
     * The constructor only registers with the view and shows saved keywords; no sites load until
     * onManagePage is called.
     */
    public SitePresenter(Navigator navigator, ResourceManageContract.ManageView view) {
        super(view);
        this.navigator = navigator;
        this.view = view;

        this.view.setManageCallback(this);

        init();
    }

    private void init() {
        loadSearchHistory();
    }

    /**
     * Uses PAGE_CACHE, so cached sites are shown if present and a fetch happens only when none are
     * cached.
     */
    private void reloadSites() {
        onManagePage(PAGE_SERIAL.PAGE_CACHE);
    }

    private void loadSearchHistory() {
        List<String> searchHistories =
                LocalConfigImpl.getInstance().getSearchHistory(SEARCH_HISTORY_TYPE.SITE);
        view.setManageKeywords(searchHistories);
    }

    public void setListener(OnSiteSelectListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onManagePage(PAGE_SERIAL type) {
        if (type == PAGE_SERIAL.PAGE_CACHE) {
            siteBehavior = ServerSession.getInstance().getUser().getSiteListBehavior();
            if (siteBehavior != null) {
                List<DOSite> sites = siteBehavior.getAll();
                List<TreeNodeItem> treeNodeItems = new ArrayList<>();
                for (DOSite site : sites) {
                    treeNodeItems.add((TreeNodeItem) site);
                }
                if (!CollectionUtil.isEmpty(treeNodeItems)) {
                    boolean hasMoreData = siteBehavior.hasMoreData();
                    view.setManageItems(treeNodeItems, hasMoreData);
                    return;
                }
            }
            type = PAGE_SERIAL.PAGE_FIRST;
        }

        view.showLoading();

        // The action gets no behavior, so onSiteRequestFinish fetches siteBehavior itself when
        // this path left it null.
        TaskExecutor taskExecutor = new TaskExecutor(new SitePageAction(type, this));
        taskExecutor.start();
    }

    @Override
    public void onManageKeywordPage(String keyword, PAGE_SERIAL type) {
        LocalConfigImpl.getInstance().addSearchHistory(SEARCH_HISTORY_TYPE.SITE,
                keyword);
        loadSearchHistory();

        searchSiteBehavior =
                ServerSession.getInstance().getUser()._getSearchSiteListBehavior(keyword);
        if (type == PAGE_SERIAL.PAGE_CACHE) {
            if (searchSiteBehavior != null) {
                List<DOSite> sites = searchSiteBehavior.getAll();
                List<TreeNodeItem> treeNodeItems = new ArrayList<>();
                for (DOSite site : sites) {
                    treeNodeItems.add((TreeNodeItem) site);
                }
                if (!CollectionUtil.isEmpty(treeNodeItems)) {
                    boolean hasMoreData = searchSiteBehavior.hasMoreData();
                    // Cached search results are appended to the current items rather than
                    // replacing them.
                    view.appendManageItems(treeNodeItems, hasMoreData);
                    return;
                }
            }
            type = PAGE_SERIAL.PAGE_FIRST;
        }

        view.showLoading();
        // searchSiteBehavior may still be null here, since only the cache branch checks it.
        SiteSearchAction action = new SiteSearchAction(searchSiteBehavior, type, this);
        TaskExecutor taskExecutor = new TaskExecutor(action);
        taskExecutor.start();
    }

    @Override
    public void onManageKeyword(String keyword) {
        LocalConfigImpl.getInstance().removeSearchHistory(SEARCH_HISTORY_TYPE.SITE,
                keyword);
        loadSearchHistory();
    }

    @Override
    public void onManageStart() {
        // Clears the stored history and hands the view an empty list instead of reading the config
        // again.
        LocalConfigImpl.getInstance().clearSearchHistory(SEARCH_HISTORY_TYPE.SITE);

        view.setManageKeywords(new ArrayList<String>());
    }

    @Override
    public void onManageEnd() {
        SiteManageObservable.getInstance().notifyManageEnd();
    }

    @Override
    public void onManageResource(TreeNodeItem item) {
        // mode 4 selects the site for playback
        if (mode == 4) {
            ServerSession.getInstance().getUser().setCurrentSite((DOSite) item);
            PlaybackObservable.getInstance().notifyPlayback(item);
        } else {
            ServerSession.getInstance().getUser().setCurrentSite((DOSite) item);
            SiteSelectObservable.getInstance().notifySiteSelected(item);
        }

        if (listener != null) {
            listener.onSelected();
        }
    }

    public void refreshManage() {
        view.showManagePage();
    }

    /**
     * Opens the site list, or closes it when open.
     */
    public void resetView() {
        view.showManagePage();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Turns off the panel's loading state when the screen pauses.
        view.setManageLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 获取站点列表
    @Override
    public void onSiteRequestFinish(ErrorInfo error) {
        // Loading is dismissed and the panel hidden before checking the result, so both happen on
        // errors too. With no behavior, it shows an empty list with hasMoreData false.
        view.dismissLoading();
        view.hideManagePage();
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory.isSameError(
                error, ErrorFactory.noData())) {
            if (siteBehavior == null) {
                // Covers page requests made without PAGE_CACHE, where siteBehavior was never
                // fetched.
                siteBehavior = ServerSession.getInstance().getUser().getSiteListBehavior();
            }
            List<DOSite> sites =
                    siteBehavior != null ? siteBehavior.getAll() : new ArrayList<DOSite>();
            List<TreeNodeItem> siteList = new ArrayList<>();
            for (DOSite site : sites) {
                siteList.add((TreeNodeItem) site);
            }
            boolean hasMoreData = siteBehavior != null && siteBehavior.hasMoreData();
            view.setManageItems(siteList, hasMoreData);
        } else {
            handleError(error);
        }
    }

    @Override
    public void onSiteSearchFinish(ErrorInfo error) {
        view.dismissLoading();
        view.refreshManage();
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory.isSameError(
                error, ErrorFactory.noData())) {
            List<DOSite> sites = searchSiteBehavior.getAll();
            List<TreeNodeItem> siteList = new ArrayList<>();
            for (DOSite site : sites) {
                siteList.add((TreeNodeItem) site);
            }
            boolean hasMoreData = searchSiteBehavior.hasMoreData();
            view.appendManageItems(siteList, hasMoreData);
        } else {
            handleError(error);
        }
    }

    /**
     * Adds the clicked site to the view, then reloads the full list cache-first.
     */
    public void onSiteClicked(DOSite site) {
       view.addManageItem((TreeNodeItem) site);
        reloadSites();
    }
}
