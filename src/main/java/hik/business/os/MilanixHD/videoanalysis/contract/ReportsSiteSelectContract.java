/*
 * Defines the site picker used by reports. The view shows the current site, the paged site list,
 * search results and search history. It sends choices, page requests and history edits to the
 * control it receives through setControl. Both the full list and searches page through
 * PAGE_SERIAL, and the view is told when each refresh or load ends.
 */
package hik.business.os.MilanixHD.videoanalysis.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.List;

public interface ReportsSiteSelectContract {
    interface IView extends ViewContract {

        void setControl(ICameraSiteSelectControl control);

        void showOrHideView();

        void updateCurrentSite(TreeNodeItem currentSite);

        void updateSearchHistory(List<String> mSearchedHistoryList);

        /**
         * isShowLoadMore tells the view whether to offer another page of search results.
         */
        void updateSearchResult(List<TreeNodeItem> searchedResult, boolean isShowLoadMore);

        /**
         * hasMore tells the view whether another page of sites can be loaded.
         */
        void updateSiteList(List<TreeNodeItem> sites, boolean hasMore);

        int getRootViewVisibility();

        /**
         * The flag decides whether the site select view should be hidden.
         */
        void showOrHideView(boolean isNeedHideSiteSelectView);

        void refreshOrLoadAllSitesFinish();

        void refreshOrLoadSearchedSitesFinish();
    }

    interface ICameraSiteSelectControl {

        void onSiteSelect(TreeNodeItem currentSite);

        void onViewDismiss();

        void requestSite(PAGE_SERIAL pageSerial);

        void requestSearchSite(String key, PAGE_SERIAL loadLast);

        void clearSearchHistory();

        void deleteSearchHistory(String text2);
    }
}
