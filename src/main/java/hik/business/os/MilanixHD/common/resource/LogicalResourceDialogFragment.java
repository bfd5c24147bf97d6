package hik.business.os.MilanixHD.common.resource;

import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

/**
 * The resource picker: a site, an area and the resources of one type there, chosen and confirmed.
 * The select mode tells the calling page (1 video search, 2 vehicles, 3 doors, 4 live view); the
 * confirmed choice goes out through ResourceChangeObservable.
 */
public class LogicalResourceDialogFragment extends BaseRightDialogFragment {

    private static final String KEY_SELECT_MODE = "select_mode";
    private static final String KEY_RESOURCE_TYPE = "resource_type";

    private LogicalResourcePresenter presenter;

    public static LogicalResourceDialogFragment newInstance(int selectMode, LOGICAL_RESOURCE_TYPE type) {
        LogicalResourceDialogFragment fragment = new LogicalResourceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SELECT_MODE, selectMode);
        bundle.putSerializable(KEY_RESOURCE_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_logical_resource;
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.5F);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        int selectMode = bundle.getInt(KEY_SELECT_MODE);
        LOGICAL_RESOURCE_TYPE type = (LOGICAL_RESOURCE_TYPE) bundle.getSerializable(KEY_RESOURCE_TYPE);
        presenter = new LogicalResourcePresenter(this, selectMode, type);
        presenter.initSite();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
