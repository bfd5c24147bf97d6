package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.DoorDetailControl;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * Detail of a door, with the video of its linked cameras tapped on the map.
 */
public class DoorDetailDialogFragment extends ResourceDetailDialogFragment {

    public static DoorDetailDialogFragment newInstance() {
        return new DoorDetailDialogFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_door_detail;
    }

    @Override
    protected BasePresenter createControl() {
        return new DoorDetailControl(this, DoorDetailViewModule.newInstance(getRootView()));
    }
}
