/*
 * Wider side dialog that shows one vehicle pass record through a VehicleActivitiesPresenter, which
 * is bound to a VehicleLogDetailView made on the dialog's root view. setVehicleLog must be called
 * before initData first runs, because the record is handed over only when the presenter is
 * created. Dismiss and destroy events are forwarded to the presenter.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter.VehicleActivitiesPresenter;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

/**
 * <pre>
 * Description： milanix vehicle log detail fragment
 *
 * </pre>
 */
public class VehicleLogDetailDialogFragment extends BaseRightDialogFragment {
    private VehicleActivitiesPresenter presenter;
    private VehiclePassRecord vehicleLog;


    public VehicleLogDetailDialogFragment() {
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight
                (getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        // 0.614 of the screen width, truncated, so a 1920-pixel screen gives 1178 pixels. This is
        // wider than the 0.366 used by the selection dialogs.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.614f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_vehicle_log_detail_layout;
    }

    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new VehicleActivitiesPresenter(getActivity());
            presenter.setView(VehicleLogDetailView.create(getActivity(), getRootView()));
            // A null record leaves the presenter without a log.
            if (null != vehicleLog) {
                presenter.setVehicleLog(vehicleLog);
            }
        }
    }

    public void setVehicleLog(VehiclePassRecord data) {
        // Only stores the record. After the presenter exists, a new record set here is not passed
        // on.
        this.vehicleLog = data;
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own onDestroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The check skips forwarding when initData has not created a presenter.
        if (null != presenter) {
            presenter.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


}
