/*
 * Connects the retrieval tab fragment to its tab view. On construction it builds a
 * RetrievalPresenter on the fragment's root view and child fragment manager and registers itself
 * as that view's menu listener. Destroying it empties the shared ResourceSelection.
 */
package hik.business.os.MilanixHD.retrieval;

import hik.business.hi.portal.lifecycle.ReadyChecker;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;

/**
 * 搜索Tab Presenter
 */
public class RetrievalTabPresenter extends BasePresenter implements RetrievalContract.MenuClickListener {
    /**  RetrievalTabView */
    private RetrievalContract.TabView tabView;

    /** tab界面 */
    private RetrievalTabFragment fragment;

    /**
     * The fragment must already have its activity and root view when this runs, which holds when
     * it is built from the fragment's initData.
     */
    public RetrievalTabPresenter(RetrievalTabFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        createTabView();
    }

    /**
     * 创建tabView
     *
     */
    private void createTabView() {
        tabView = RetrievalPresenter.create(fragment.getRootView(), fragment.getChildFragmentManager());
        tabView.setListener(this);
    }

    /**
     * fragment 首次显示时回调
     */
    public void onFirstVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ResourceSelection.getInstance().clear();
    }

    @Override
    public void onMenuClick() {
        // Asks a ReadyChecker from HiModuleManager about the current activity; the value returned
        // is not used here.
        HiModuleManager.getInstance().getNewObjectWithInterface(ReadyChecker.class).isReady(HiFrameworkApplication.getInstance().getCurrentActivity());
    }
}
