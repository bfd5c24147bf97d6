/*
 * Screen showing the resources of one searched area: initData wires a LogicalResourceDetailControl
 * to a ToolbarView over the activity's root view, and onDestroy passes the end of life on to that
 * control. The inner view only hands the control its two containers, the header and the resource
 * list layout, and leaves their content to it.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.os.Bundle;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceToolbarContract;
import hik.business.os.MilanixHD.logicalresource.presenter.LogicalResourceDetailControl;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The resources of an area found by a search (the area is in ComponentHub under "logical_group").
 */
public class SearchedAreaDetailActivity extends BaseActivity {

    private LogicalResourceDetailControl presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_activity_searched_area_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view is built over the root view so its lookups find the ids of this activity's
        // layout.
        presenter = new LogicalResourceDetailControl(this, new ToolbarView(getRootView()));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if the activity ends before initData ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The page's two parts: the header (left) and the resource list (right).
     */
    static class ToolbarView extends BaseView implements ResourceToolbarContract.ToolbarView {

        ToolbarView(View view) {
            super(view);
            // Unlike the views made by a factory method, this view runs onCreateView in its own
            // constructor.
            onCreateView();
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        public View getLeftButton() {
            // Looked up on every call instead of being kept in a field.
            return findViewById(R.id.searched_area_header);
        }

        @Override
        public View getRightButton() {
            return findViewById(R.id.logical_resource_content_layout);
        }
    }
}
