/*
 * Hosts the logical resource tab and forwards its lifecycle to a presenter built over the inflated
 * layout. The presenter is null until initData runs, so each forwarding callback checks for null
 * and does nothing before then. After that, destroy, pause, resume, first visibility and
 * visibility changes all reach the presenter.
 */
package hik.business.os.MilanixHD.logicalresource;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.presenter.LogicalResourceTabControl;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceView;
import hik.business.os.MilanixMobile.core.base.BaseTabFragment;

public class LogicalResourceTabFragment extends BaseTabFragment {
    private LogicalResourceTabControl presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_logical_resource_tab;
    }

    @Override
    protected void initData() {
        // This guard stops a repeated initData from building a second view wrapper and presenter
        // over the same root view.
        if (presenter == null) {
            LogicalResourceView view = LogicalResourceView.create(getRootView());
            presenter = new LogicalResourceTabControl(LogicalResourceTabFragment.this, view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (presenter != null) {
            // Site data is fetched only the first time the tab becomes visible, not on every
            // return to it.
            presenter.loadSiteData();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (presenter != null) {
            // The visibility flag itself is passed as the multi-select mode, so hiding the tab
            // turns multi-select off.
            presenter.setMultiSelectMode(isVisible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }
}
