/*
 * Side dialog for choosing a logical resource type. It hands the type to a LogicalTypePresenter on
 * the dialog's root view and closes once the presenter reports a choice. It uses the same layout
 * resource as the mark status dialog. A type set before initData is kept and shown when initData
 * runs.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter.LogicalTypePresenter;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class SourceTypeSelectDialogFragment extends BaseRightDialogFragment implements LogicalTypePresenter.LogicalTypeListener {
    /**
     * CAMERA is shown when no type has been set before initData.
     */
    private LOGICAL_RESOURCE_TYPE selectedSourceType = LOGICAL_RESOURCE_TYPE.CAMERA;
    private LogicalTypePresenter presenter;

    public SourceTypeSelectDialogFragment() {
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
        if (presenter == null) {
            // Created and registered once, so repeated initData calls only re-send the stored
            // type.
            presenter = new LogicalTypePresenter(getActivity(), getRootView());
            presenter.setListener(this);
        }
        presenter.showLogicalType(selectedSourceType);
    }

    public void setSelectedSourceType(LOGICAL_RESOURCE_TYPE sourceType) {
        if (presenter != null) {
            // Once the presenter exists, the type goes to it directly and selectedSourceType stays
            // as it was.
            presenter.showLogicalType(sourceType);
        } else {
            selectedSourceType = sourceType;
        }
    }

    @Override
    public void onLogicalTypeSelected(LOGICAL_RESOURCE_TYPE type) {
        dismiss();
    }
}
