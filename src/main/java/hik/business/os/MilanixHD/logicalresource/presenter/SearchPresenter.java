/*
 * Builds the search result tabs from project type, server licenses and whether the search is
 * remote, and manages the resource keyword history kept in LocalConfigImpl. Each history change
 * reloads the titles shown in the view. A keyword search is broadcast on SearchEventBus with the
 * caller's index.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import android.support.v4.app.Fragment;

import hik.business.os.MilanixHD.logicalresource.event.bus.SearchEventBus;
import hik.business.os.MilanixHD.logicalresource.contract.LogicalResourceTabContract;
import hik.business.os.MilanixHD.logicalresource.model.ResourceInfo;
import hik.business.os.MilanixHD.logicalresource.view.SearchedAreaFragment;
import hik.business.os.MilanixHD.logicalresource.view.SearchedLogicalResourceFragment;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.constant.SEARCH_HISTORY_TYPE;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.model.control.Server;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter implements LogicalResourceTabContract.TabCallback {

   private Navigator router;
   private LogicalResourceTabContract.TabView view;
   private boolean remoteSearch = false;

   public SearchPresenter(Navigator router, LogicalResourceTabContract.TabView view, boolean remoteSearch) {
      super(view);
      this.router = router;
      this.view = view;
      view.setTabCallback(this);
      this.remoteSearch = remoteSearch;
      initPages();
   }

   /**
    * fragments and indexes are filled in parallel, and the area tab with index 11 always comes
    * last. For example, a non-ACCESS local search with licenses 2 and 3 gives [0, 1, 2, 11]. An
    * ACCESS local search with license 2 gives [1, 11]. An ACCESS remote search gives [11].
    */
   private void initPages() {
      loadSearchHistory();
      List<Fragment> fragments = new ArrayList<>();
      List<Integer> indexes = new ArrayList<>();
      if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS){
         fragments.add(SearchedLogicalResourceFragment.newInstance(0));
         indexes.add(0);
      }
      Server server = ServerSession.getInstance().getServer();
      if(!remoteSearch && server.getLicenseSupport(2)) {
         fragments.add(SearchedLogicalResourceFragment.newInstance(1));
         indexes.add(1);
      }
      if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS && !remoteSearch && server.getLicenseSupport(3)) {
         fragments.add(SearchedLogicalResourceFragment.newInstance(2));
         indexes.add(2);
      }
      fragments.add(SearchedAreaFragment.newInstance(11));
      indexes.add(11);
      view.setTabPages(fragments, indexes);
   }

   private void loadSearchHistory() {
      List<String> keywords = LocalConfigImpl.getInstance().getSearchHistory(SEARCH_HISTORY_TYPE.RESOURCE);
      view.showTabTitles(keywords);
   }

   @Override
   public void onRefresh() {
      router.goBack();
   }

   @Override
   public void onTabError(int callerIndex, String errorKeyword) {
      // Records the keyword, refreshes the titles, then posts a ResourceInfo so the tab at
      // callerIndex can search.
      LocalConfigImpl.getInstance().addSearchHistory(SEARCH_HISTORY_TYPE.RESOURCE, errorKeyword);
      List<String> keywords = LocalConfigImpl.getInstance().getSearchHistory(SEARCH_HISTORY_TYPE.RESOURCE);
      view.showTabTitles(keywords);
      SearchEventBus.getInstance().post(new ResourceInfo(callerIndex, errorKeyword));
   }

   @Override
   public void onTabSelected(String keyword) {
      // Removes that single keyword from the history and reloads it.
      LocalConfigImpl.getInstance().removeSearchHistory(SEARCH_HISTORY_TYPE.RESOURCE, keyword);
      loadSearchHistory();
   }

   @Override
   public void onTabsChanged() {
      // Clears the stored history and shows an empty list without reading it back.
      LocalConfigImpl.getInstance().clearSearchHistory(SEARCH_HISTORY_TYPE.RESOURCE);
      view.showTabTitles(new ArrayList<>());
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The user's search list is cleared only if a user is logged in.
      if (ServerSession.getInstance().getUser() != null) {
         ServerSession.getInstance().getUser().clearSearchListBehavior();
      }
   }
}
