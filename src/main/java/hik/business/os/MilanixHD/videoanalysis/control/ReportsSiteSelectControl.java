/*
 * Backs the site picker panel for reports: it lists sites page by page, searches them, keeps site
 * search history and announces the chosen site. requestSite and requestSearchSite first try the
 * cached lists in the session's site list behaviors. They start a background page or search action
 * only when that cache is missing or empty. The actions report back through onSiteRequestFinish
 * and onSiteSearchFinish, which read the same behaviors and hand the lists to the view module.
 * onSiteSelect sets the session's current site and notifies ReportsSiteChangeObservable; its
 * listeners may call updateCurrentSite back, which redraws the list from the cache.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import android.content.Context;
import android.view.View;

import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.logicalresource.business.helper.LogicalResourceHelper;
import hik.business.os.MilanixHD.videoanalysis.business.observable.ReportsSiteChangeObservable;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsSiteSelectContract;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.ReportsSiteSelectViewModule;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.SiteSearchAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.SEARCH_HISTORY_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportsSiteSelectControl extends BasePresenter implements ReportsSiteSelectContract.ICameraSiteSelectControl, SitePageAction.SitePageListener, SiteSearchAction.SiteSearchListener {
    /**
     * Behavior for the last search string. It is set on every requestSearchSite call and read in
     * onSiteSearchFinish, which relies on a search having been started first.
     */
    private DOSiteListBehavior mSearchedSiteListBehavior;
    private ReportsSiteSelectViewModule mViewModule;
    /**
     * The session's site list behavior, fetched lazily by requestSite with PAGE_CACHE or by
     * onSiteRequestFinish.
     */
    private DOSiteListBehavior mSiteListBehavior;

    public ReportsSiteSelectControl(Context context, View rootView) {
        super(context);
        this.mViewModule = ReportsSiteSelectViewModule.newInstance(rootView);
        mViewModule.setControl(this);
        // Only the search history is loaded at construction; sites are fetched when the panel is
        // opened or the current site is updated.
        initData();
    }

    private void initData() {
        getSearchHistory();
    }

    public void firstRequestSites() {
        PAGE_SERIAL page_serial = PAGE_SERIAL.PAGE_FIRST;
        requestSite(page_serial);
    }

    private void updateData() {
        requestSite(PAGE_SERIAL.PAGE_CACHE);
    }

    @Override
    public void requestSite(PAGE_SERIAL pageSerial) {

        // A non-empty cached list is shown at once with its more-data flag, and no request is
        // made. A missing behavior or an empty list falls through to a first-page request.
        // Example: ten cached sites give an immediate update, while zero give a network fetch of
        // page one.
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            mSiteListBehavior = ServerSession.getInstance().getUser().getSiteListBehavior();
            if (mSiteListBehavior != null) {

                List<DOSite> list = mSiteListBehavior.getAll();
                List<TreeNodeItem> siteList = new ArrayList<>();
                for (DOSite site : list) {
                    siteList.add((TreeNodeItem) site);
                }
                if (CollectionUtil.isEmpty(siteList)) {
                    pageSerial = PAGE_SERIAL.PAGE_FIRST;
                } else {

                    boolean canLoadMore = mSiteListBehavior.hasMoreData();
                    mViewModule.updateSiteList(siteList, canLoadMore);
                    return;
                }
            } else {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        // Any other page serial, or a cache lookup that found nothing, shows loading and runs a
        // SitePageAction in the background; the result arrives in onSiteRequestFinish.
        mViewModule.showLoading();
        SitePageAction sitePageAction = new SitePageAction(pageSerial, this);
        TaskExecutor taskExecutor = new TaskExecutor(sitePageAction);
        taskExecutor.start();
    }

    @Override
    public void requestSearchSite(String searchString, PAGE_SERIAL pageSerial) {
        //保存搜索历史
        LocalConfigImpl.getInstance().addSearchHistory(SEARCH_HISTORY_TYPE.SITE, searchString);
        // History is reloaded right after the add, so the view shows the new entry before any
        // results arrive.
        getSearchHistory();
        // The behavior is looked up by search string, so each distinct search has its own cached
        // results and paging.
        mSearchedSiteListBehavior = ServerSession.getInstance().getUser()._getSearchSiteListBehavior(searchString);
        // Same cache rule as requestSite: non-empty cached results are shown directly; otherwise
        // the first page of the search is requested.
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            if (mSearchedSiteListBehavior != null) {
                List<DOSite> list = mSearchedSiteListBehavior.getAll();
                List<TreeNodeItem> siteList = new ArrayList<>();
                for (DOSite site : list) {
                    siteList.add((TreeNodeItem) site);
                }
                if (CollectionUtil.isEmpty(siteList)) {
                    pageSerial = PAGE_SERIAL.PAGE_FIRST;
                } else {

                    boolean canLoadMore = mSearchedSiteListBehavior.hasMoreData();
                    mViewModule.updateSearchResult(siteList, canLoadMore);
                    return;
                }
            } else {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        mViewModule.showLoading();
        SiteSearchAction siteSearchAction = new SiteSearchAction(mSearchedSiteListBehavior, pageSerial, this);
        TaskExecutor taskExecutor = new TaskExecutor(siteSearchAction);
        taskExecutor.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always hides the panel.
        mViewModule.showOrHideView(false);
    }

    @Override
    public void onSiteRequestFinish(ErrorInfo errorInfo) {
        mViewModule.dismissLoading();
        mViewModule.refreshOrLoadAllSitesFinish();
        final boolean success = ErrorFactory.isSameError(errorInfo, ErrorFactory.success());
        final boolean noData = ErrorFactory.isSameError(errorInfo, ErrorFactory.noData());
        // Success and no data both refresh the list; with no data the view shows whatever the
        // behavior currently holds.
        if (success || noData) {
            //getData
            if (mSiteListBehavior == null) {
                // Needed when a request started without a cache lookup, for example from
                // firstRequestSites, which leaves the field unset.
                mSiteListBehavior = ServerSession.getInstance().getUser().getSiteListBehavior();
            }
            List<DOSite> list = mSiteListBehavior.getAll();
            List<TreeNodeItem> siteList = new ArrayList<>();
            for (DOSite site : list) {
                siteList.add((TreeNodeItem) site);
            }
            boolean hasMoreData = mSiteListBehavior.hasMoreData();
            mViewModule.updateSiteList(siteList, hasMoreData);
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void onSiteSearchFinish(ErrorInfo errorInfo) {
        mViewModule.dismissLoading();
        mViewModule.refreshOrLoadSearchedSitesFinish();
        // Same success-or-no-data rule as the site list; any other error goes to handleError.
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success()) || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {
            //getData
            List<DOSite> list = mSearchedSiteListBehavior.getAll();
            List<TreeNodeItem> searchList = new ArrayList<>();
            for (DOSite site : list) {
                searchList.add((TreeNodeItem) site);
            }
            boolean hasMoreData = mSearchedSiteListBehavior.hasMoreData();
            mViewModule.updateSearchResult(searchList, hasMoreData);
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void onSiteSelect(TreeNodeItem treeNodeItem) {

        DOSite site = (DOSite)treeNodeItem;
        // The session's current site is set before notifying, so observers that read the session
        // see the new site.
        ServerSession.getInstance().getUser().setCurrentSite(site);

        ReportsSiteChangeObservable.getInstance().notifySiteChange(treeNodeItem);
    }

    @Override
    public void onViewDismiss() {
        LogicalResourceHelper.getInstance().clear();
    }

    @Override
    public void clearSearchHistory() {
        LocalConfigImpl.getInstance().clearSearchHistory(SEARCH_HISTORY_TYPE.SITE);
        // An empty list replaces the shown history directly instead of reading it back from
        // storage.
        List<String> tempList = new ArrayList<String>();
        mViewModule.updateSearchHistory(tempList);
    }

    @Override
    public void deleteSearchHistory(String searchString) {
        LocalConfigImpl.getInstance().removeSearchHistory(SEARCH_HISTORY_TYPE.SITE, searchString);
        getSearchHistory();
    }

    /**
     * Called when the current site changes elsewhere. It marks the site in the view and redraws
     * the list from cache, requesting page one only when the cache is empty.
     */
    public void updateCurrentSite(DOSite site){
        mViewModule.updateCurrentSite((TreeNodeItem) site);
        updateData();

    }

    public void showOrHideView() {
        // Sites are fetched again only when a hidden panel is being opened, not when a visible one
        // is being closed.
        if (mViewModule.getRootViewVisibility() == View.GONE) {
            firstRequestSites();
        }
        mViewModule.showOrHideView();
    }

    private void getSearchHistory() {
        List<String> list = LocalConfigImpl.getInstance().getSearchHistory(SEARCH_HISTORY_TYPE.SITE);

        mViewModule.updateSearchHistory(list);
    }
}
