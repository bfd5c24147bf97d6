/*
 * Keeps the search view in step with the site and the selection, and turns four of the view's
 * callbacks into TitleBarActionObservable broadcasts. The tab presenter calls setSite, and a null
 * site hides the view. Two singleton observables feed update: a selection change writes
 * SelectionManager's count to the view, and a title reset clears the view. Observers are added in
 * the constructor and removed in onDestroy. Each pause resets the view, and a resume disables it
 * once after a focus callback.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import com.milanix.sdk.domain.DOSite;

import hik.business.hi.portal.lifecycle.ReadyChecker;
import hik.business.os.MilanixHD.logicalresource.business.observable.SelectionChangeObservable;
import hik.business.os.MilanixHD.logicalresource.business.observable.TitleBarActionObservable;
import hik.business.os.MilanixHD.logicalresource.business.observable.TitleResetObservable;
import hik.business.os.MilanixHD.logicalresource.constant.TitleBarAction;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceSearchContract;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Presenter for the search/title view. Each search callback becomes a TitleBarAction broadcast,
 * which LogicalResourceTabControl handles.
 */
public class LogicalResourceTitleControl extends BasePresenter
        implements ResourceSearchContract.SearchCallback, Observer {

    /**
     * Set only by onSearchFocus and cleared by the next onResume, so one focus disables the search
     * view at most once.
     */
    private boolean pendingRefresh = false;
    private Navigator pageContext;
    private ResourceSearchContract.SearchView view;
    /**
     * Written by setSite and read only inside setSite.
     */
    private DOSite currentSite;

    public LogicalResourceTitleControl(Navigator pageContext,
            ResourceSearchContract.SearchView view) {
        super(view);
        this.pageContext = pageContext;
        this.view = view;
        // Registering here lets the view drive onSearchToggle, onSearchSubmit, onSearchCancel and
        // onSearchFocus, which each broadcast an action.
        this.view.setSearchCallback(this);
        registerObservers();
    }

    // 注册观察者
    private void registerObservers() {
        SelectionChangeObservable.getInstance().addObserver(this);
        TitleResetObservable.getInstance().addObserver(this);
    }

    // 注销所有观察者
    private void unregisterObservers() {
        SelectionChangeObservable.getInstance().deleteObserver(this);
        TitleResetObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onSearchClear() {
        // Asks the framework ReadyChecker about the current activity; the result is not used.
        ReadyChecker checker = HiModuleManager.getInstance().getNewObjectWithInterface
                (ReadyChecker
                .class);
        checker.isReady(HiFrameworkApplication.getInstance().getCurrentActivity());

    }

    /**
     * 设置当前站点, 为空时隐藏站点名称
     */
    public void setSite(DOSite site) {
        // A null site hides the search view. Otherwise the site name becomes its text.
        currentSite = site;
        if (currentSite == null) {
            view.setSearchVisible(false);
        } else {
            view.setSearchVisible(true);
            view.setSearchText(site.getName());
        }
    }

    @Override
    public void onSearchToggle(boolean enable) {
        // true broadcasts MULTI_SELECT and false broadcasts CANCEL.
        if (enable) {
            // LogicalResourceTabControl handles MULTI_SELECT by putting its resource presenter
            // into multi-select mode, and CANCEL by taking it out.
            TitleBarActionObservable.getInstance().notifyAction(TitleBarAction.MULTI_SELECT);
        } else {
            TitleBarActionObservable.getInstance().notifyAction(TitleBarAction.CANCEL);
        }
    }

    @Override
    public void onSearchSubmit() {
        // The tab presenter handles SITE by releasing the resource view and resetting the site
        // list.
        TitleBarActionObservable.getInstance().notifyAction(TitleBarAction.SITE);
    }

    @Override
    public void onSearchCancel() {
        // The tab presenter handles SEARCH by opening the search page with the remote-site flag.
        TitleBarActionObservable.getInstance().notifyAction(TitleBarAction.SEARCH);
    }

    @Override
    public void onSearchFocus() {
        // The tab presenter handles PLAY by opening live view for the resource presenter's
        // multi-selection.
        TitleBarActionObservable.getInstance().notifyAction(TitleBarAction.PLAY);
        // Makes the next onResume disable the search view once.
        pendingRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The search view is reset on every pause.
        view.resetSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            // The flag is cleared after use, so a later resume without another focus leaves the
            // enabled state alone.
            view.setSearchEnabled(false);
            pendingRefresh = false;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof SelectionChangeObservable) {
            // The selection count is passed on as the search type.
            int typeCount = SelectionManager.getInstance().count();
            view.setSearchType(typeCount);
        } else if (observable instanceof TitleResetObservable) {
            view.resetSearch();
        }
    }
}
