package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.LabelDetailControl;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * Detail of a label, with its edit and delete actions tapped on the map.
 */
public class LabelDetailDialogFragment extends ResourceDetailDialogFragment {

    public static LabelDetailDialogFragment newInstance() {
        return new LabelDetailDialogFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_label_detail;
    }

    @Override
    protected BasePresenter createControl() {
        return new LabelDetailControl(this, LabelDetailViewModule.newInstance(getRootView()));
    }
}
