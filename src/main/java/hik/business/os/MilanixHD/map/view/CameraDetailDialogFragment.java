/*
 * Camera variant of the map's resource detail dialog: it gives the base class its layout and, from
 * createControl, a CameraDetailControl joined to a view module built over the dialog's root view.
 */
package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.CameraDetailControl;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * Detail of a camera, with its live video tapped on the map.
 */
public class CameraDetailDialogFragment extends ResourceDetailDialogFragment {

    public static CameraDetailDialogFragment newInstance() {
        return new CameraDetailDialogFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_camera_detail;
    }

    @Override
    protected BasePresenter createControl() {
        // A new control and view module are made on each call.
        return new CameraDetailControl(this, CameraDetailViewModule.newInstance(getRootView()));
    }
}
