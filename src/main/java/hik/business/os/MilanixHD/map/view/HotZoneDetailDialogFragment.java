package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.HotZoneDetailControl;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * Detail of a hot zone (a link to another map) tapped on the map.
 */
public class HotZoneDetailDialogFragment extends ResourceDetailDialogFragment {

    public static HotZoneDetailDialogFragment newInstance() {
        return new HotZoneDetailDialogFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_hotzone_detail;
    }

    @Override
    protected BasePresenter createControl() {
        return new HotZoneDetailControl(this, HotZoneDetailViewModule.newInstance(getRootView()));
    }
}
