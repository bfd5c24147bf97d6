package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.UVSSDetailControl;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * Detail of an under-vehicle check unit, with its camera's video tapped on the map.
 */
public class UVSSDetailDialogFragment extends ResourceDetailDialogFragment {

    public static UVSSDetailDialogFragment newInstance() {
        return new UVSSDetailDialogFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_uvss_detail;
    }

    @Override
    protected BasePresenter createControl() {
        return new UVSSDetailControl(this, UVSSDetailViewModule.newInstance(getRootView()));
    }
}
