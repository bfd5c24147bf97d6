/*
 * Alarm input variant of the map's resource detail dialog: it gives the base class its layout and,
 * from createControl, an AlarmInputDetailControl joined to a view module built over the dialog's
 * root view.
 */
package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.AlarmInputDetailControl;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * Detail of an alarm input tapped on the map.
 */
public class AlarmInputDetailDialogFragment extends ResourceDetailDialogFragment {

    public static AlarmInputDetailDialogFragment newInstance() {
        return new AlarmInputDetailDialogFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_alarminput_detail;
    }

    @Override
    protected BasePresenter createControl() {
        // A new control and view module are made on each call.
        return new AlarmInputDetailControl(this, AlarmInputDetailViewModule.newInstance(getRootView()));
    }
}
