/*
 * Side dialog for entering a licence plate. A PlateLicensePresenter on the dialog's root view
 * shows the text, and the dialog dismisses itself when the presenter reports a plate. A plate set
 * before initData waits in license and is shown then.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter.PlateLicensePresenter;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class InputLicenseDialogFragment extends BaseRightDialogFragment  {
    private String license = "";
    private PlateLicensePresenter presenter;

    public InputLicenseDialogFragment() {
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight
                (getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        // Takes 0.366 of the screen width, truncated, so a 1920-pixel-wide screen gives 702
        // pixels.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_name_input;
    }

    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new PlateLicensePresenter(getActivity(), getRootView());
        }
        // The text is shown before the listener is attached, and each initData call replaces the
        // previous listener with a new one.
        presenter.showPlateLicense(license);
        presenter.setListener(new PlateLicensePresenter.PlateLicenseListener() {
            @Override
            public void onPlateLicenseSelected(String text) {
                dismiss();
            }
        });
    }

    public void setLicense(String license) {
        // Once the presenter exists, the value goes to it directly and license is not updated.
        if (presenter != null) {
            presenter.showPlateLicense(license);
        } else {
            this.license = license;
        }
    }

}
