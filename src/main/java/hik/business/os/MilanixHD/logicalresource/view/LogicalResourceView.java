package hik.business.os.MilanixHD.logicalresource.view;

import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.contract.LogicalResourceHeaderContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The resources tab's page: the site picker part (title view) over the resource list part (action
 * view).
 */
public class LogicalResourceView extends BaseView implements LogicalResourceHeaderContract.HeaderView {

    private View siteLayout;
    private View contentLayout;

    private LogicalResourceView(View view) {
        super(view);
    }

    public static LogicalResourceView create(View view) {
        LogicalResourceView resourceView = new LogicalResourceView(view);
        resourceView.onCreateView();
        return resourceView;
    }

    @Override
    protected void initView() {
        siteLayout = findViewById(R.id.logical_resource_site_layout);
        contentLayout = findViewById(R.id.logical_resource_content_layout);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Called when a permission the tab asks for was refused.
     */
    @Override
    public void refreshHeader() {
        showToast(R.string.os_hcm_PermissionDenied);
    }

    @Override
    public View getTitleView() {
        return siteLayout;
    }

    @Override
    public View getActionView() {
        return contentLayout;
    }
}
