/*
 * Side dialog for entering a vehicle owner name, driven by an OwnerPresenter on the dialog's root
 * view. The dialog dismisses itself when the presenter reports an owner. An owner set before
 * initData waits in owner and is shown when initData runs.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter.OwnerPresenter;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class InputOwnerDialogFragment extends BaseRightDialogFragment {
    private String owner = "";
    private OwnerPresenter presenter;

    public InputOwnerDialogFragment() {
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
        return R.layout.os_hchd_dialog_name_input;
    }

    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new OwnerPresenter(getActivity(), getRootView());
        }
        // The stored owner is shown before the listener is attached, and each initData call
        // replaces the listener with a new one.
        presenter.showOwner(owner);
        presenter.setListener(new OwnerPresenter.OwnerListener() {
            @Override
            public void onOwnerSelected(String text) {
                dismiss();
            }
        });
    }

    public void setOwner(String owner) {
        if (presenter != null) {
            // After the presenter is created, the name goes straight to it and the owner field
            // keeps its earlier value.
            presenter.showOwner(owner);
        } else {
            this.owner = owner;
        }
    }


}
