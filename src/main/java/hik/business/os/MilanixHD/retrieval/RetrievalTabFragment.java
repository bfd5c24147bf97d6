/*
 * Tab fragment that owns one RetrievalTabPresenter, creating it in initData and passing
 * first-visibility and destroy events to it.
 */
package hik.business.os.MilanixHD.retrieval;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.base.BaseTabFragment;

/**
 * 检索Tab fragment
 */

public class RetrievalTabFragment extends BaseTabFragment {
    /** presenter实例 */
    private RetrievalTabPresenter presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_retrieval_tab;
    }

    @Override
    protected void initData() {
        super.initData();
        // The null check keeps a repeated initData from building a second presenter and a second
        // set of tabs.
        if (null == presenter) {
            presenter = new RetrievalTabPresenter(this);
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Relies on initData having already created the presenter.
        presenter.onFirstVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
