/*
 * Side dialog for picking a mark status held as an int. The status is shown by a
 * MarkStatusPresenter on the dialog's root view, and the dialog closes when the presenter reports
 * a choice. A status set before initData is stored and shown then, and later statuses go to the
 * presenter directly.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter.MarkStatusPresenter;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class MarkStatusSelectDialogFragment extends BaseRightDialogFragment implements MarkStatusPresenter.MarkStatusListener {
    /**
     * Passed to the presenter unchanged when no status was set before initData.
     */
    private int selectedStatus = -1;
    private MarkStatusPresenter presenter;

    public MarkStatusSelectDialogFragment() {
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight
                (getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_certification_results;
    }

    @Override
    protected void initData() {
        // The presenter is built and this dialog registered as its listener only on the first
        // initData call. Later calls just re-send the stored status.
        if (presenter == null) {
            presenter = new MarkStatusPresenter(getActivity(), getRootView());
            presenter.setListener(this);
        }
        presenter.showMarkStatus(selectedStatus);
    }

    public void setSelectedStatus(int status) {
        if (presenter != null) {
            presenter.showMarkStatus(status);
        } else {
            selectedStatus = status;
        }
    }

    @Override
    public void onMarkStatusSelected(int position) {
        dismiss();
    }
}
