/*
 * Listens for search keyword broadcasts and, when a broadcast's code matches the search type given
 * at construction, loads matching areas into a tree view. Results already cached are shown at once
 * if there are any; otherwise a background page task is started and reports back through
 * onPageFinish, which fills the tree. Paging requests from the tree reuse the last accepted
 * keyword. Selecting a node stores it in the component hub and opens the detail screen. The
 * observer added in the constructor is only removed in onDestroy, so updates keep arriving until
 * it is called.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOAreaListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.logicalresource.business.observable.SearchKeywordObservable;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceTreeContract;
import hik.business.os.MilanixHD.logicalresource.model.ResourceInfo;
import hik.business.os.MilanixHD.logicalresource.view.SearchedAreaDetailActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.interaction.AreaPageTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LogicalResourceAreaControl extends BasePresenter
        implements ResourceTreeContract.TreeCallback, AreaPageTask.AreaPageCallback, Observer {

    private Navigator pageContext;
    private ResourceTreeContract.TreeView view;
    /**
     * Replaced on every loadAreas call; onPageFinish reads whichever behavior was stored last.
     */
    private DOAreaListBehavior areaList;

    // 本控件响应的搜索类型
    private int searchType;
    // 搜索关键字
    private String keyword;

    public LogicalResourceAreaControl(Navigator pageContext, ResourceTreeContract.TreeView view, int
            type) {
        super(view);
        this.pageContext = pageContext;
        this.searchType = type;
        this.view = view;
        this.view.setTreeCallback(this);
        registerObserver();
    }

    // 初始化注册观察者
    private void registerObserver() {
        SearchKeywordObservable.getInstance().addObserver(this);
    }

    /**
     * 加载数据源
     */
    private void loadAreas(String name, PAGE_SERIAL pageSerial) {
        // A fresh behavior is fetched for each keyword before any task starts, so the callback
        // reads the list for this search.
        areaList = ServerSession.getInstance().getUser()._getSearchAreaListBehavior(name);
        if (areaList == null) {
            return;
        }
        // Example: if the cache holds 3 areas, they are shown with the cached hasMoreData flag and
        // no task runs; if it is empty, the request falls through as PAGE_FIRST.
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            List<DOArea> areaList = this.areaList.getAll();
            List<TreeItem> modelList = new ArrayList<>();
            for (DOArea area : areaList) {
                // This cast throws ClassCastException unless the area object also implements
                // TreeItem.
                TreeItem item = (TreeItem) area;
                modelList.add(item);
            }
            if (!CollectionUtil.isEmpty(modelList)) {
                view.setTreeNodes(modelList, this.areaList.hasMoreData());
                return;
            }
            pageSerial = PAGE_SERIAL.PAGE_FIRST;
        }
        // The task runs off this call and reports its result through onPageFinish on this
        // presenter.
        TaskExecutor e = new TaskExecutor(new AreaPageTask(areaList, pageSerial, this));
        e.start();
    }

    // 注销观察者
    private void unregisterObserver() {
        SearchKeywordObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onPageFinish(ErrorInfo error) {
        // Expansion happens before the error check, so it also runs when loading failed.
        view.expandAll();
        // A noData result is handled like success, so an empty search sets an empty node list
        // instead of showing an error.
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory
                .isSameError(error, ErrorFactory.noData())) {
            List<TreeItem> modelList = new ArrayList<>();
            List<DOArea> areaList = this.areaList.getAll();
            for (DOArea area : areaList) {
                TreeItem item = (TreeItem) area;
                modelList.add(item);
            }
            boolean hasMore = this.areaList.hasMoreData();
            view.setTreeNodes(modelList, hasMore);
        } else {
            handleError(error);
        }
    }

    @Override
    public void onTreePageChanged(PAGE_SERIAL pageSerial) {
        // 加载更多
        loadAreas(keyword, pageSerial);
    }

    @Override
    public void onTreeNodeSelected(TreeItem item) {
        ComponentHub hub = ComponentHub.getInstance();
        // LogicalResourceDetailControl reads this same key when the detail screen is built.
        hub.put("logical_group", item);
        pageContext.goForward(SearchedAreaDetailActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof SearchKeywordObservable) {
            // The payload is cast without a check, so this observable must always send
            // ResourceInfo.
            ResourceInfo info = (ResourceInfo) data;
            int type = info.getCode();
            // The keyword is stored after the type check, so later paging uses this type's keyword.
            if (type != searchType) {
                return;
            }
            keyword = info.getName();
            loadAreas(info.getName(), PAGE_SERIAL.PAGE_CACHE);
        }
    }
}
