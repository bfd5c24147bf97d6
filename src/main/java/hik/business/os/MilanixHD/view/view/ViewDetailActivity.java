/*
 * Screen whose content is driven by a ViewDetailPresenter, which initView creates with a view type
 * read from the shared ComponentHub under the key "viewType".
 */
package hik.business.os.MilanixHD.view.view;

import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.view.favorite.ViewDetailPresenter;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BaseActivity;

public class ViewDetailActivity extends BaseActivity {

    private ViewDetailPresenter presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_view_detail_layout;
    }

    @Override
    protected void initView() {
        int viewType = (int) ComponentHub.getInstance().get("viewType");
        presenter = new ViewDetailPresenter(this,viewType);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
