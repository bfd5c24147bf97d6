/*
 * Hosts the view-list tab. It creates one ViewListPresenter around a ViewFragment built on the
 * tab's root view, then drives that presenter from fragment lifecycle and visibility events.
 * Showing the tab reloads the presenter's data and turns caching on. Hiding or pausing the tab
 * turns caching off, and destroying it forwards onDestroy.
 */
package hik.business.os.MilanixHD.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.view.favorite.ViewListPresenter;
import hik.business.os.MilanixHD.view.view.ViewFragment;
import hik.business.os.MilanixMobile.core.base.BaseTabFragment;

public class ViewTabFragment extends BaseTabFragment {
    private ViewListPresenter presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_view_tab;
    }

    @Override
    public void initData() {

        // The null check keeps the first presenter if initData is called again, so every other
        // callback works on the same instance.
        if (null == presenter) {
            ViewFragment fragment = ViewFragment.newInstance(getRootView());
            presenter = new ViewListPresenter(this, fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        if (null != presenter) {
            presenter.reload();
            presenter.setCacheEnabled(true);
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        if (null != presenter) {
            if (isVisible) {
                presenter.reload();
            }
            presenter.setCacheEnabled(isVisible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != presenter) {
            presenter.setCacheEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A tab that is not visible returns here, so its cache stays off as onPause left it.
        if (!isVisible()) {
            return;
        }

        if (null != presenter) {
            presenter.onResume();
            presenter.setCacheEnabled(true);
        }
    }
}
