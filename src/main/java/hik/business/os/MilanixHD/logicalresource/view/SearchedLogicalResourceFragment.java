/*
 * Search result page for a single resource type: newInstance stores the type in the arguments, and
 * initData hands it to a ResourceListPresenter together with a list view created over the
 * fragment's root view. onDestroy passes the end of life to the presenter when it exists.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.presenter.ResourceListPresenter;
import hik.business.os.MilanixMobile.core.base.BaseFragment;

/**
 * A search result page of one resource type (0 cameras, 1 doors, 2 car check units).
 */
public class SearchedLogicalResourceFragment extends BaseFragment {

    private static final String KEY_TYPE = "resource_type";
    private ResourceListPresenter presenter;

    /**
     * The required way to make the page, since initData expects the type argument to be set.
     */
    public static SearchedLogicalResourceFragment newInstance(int type) {
        SearchedLogicalResourceFragment fragment = new SearchedLogicalResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_searched_logical_resource;
    }

    @Override
    protected void initData() {
        presenter = new ResourceListPresenter(this, LogicalResourceFragment.create(getRootView()),
                getArguments().getInt(KEY_TYPE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the page is destroyed before initData ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
