/*
 * Shows a side dialog whose content comes from a CountryPresenter built on the dialog's root view,
 * and closes the dialog once the presenter reports a country choice. A country passed in before
 * the presenter exists waits in selectedCountry and is shown when initData runs. After that,
 * setSelectedCountry sends the value straight to the presenter.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter.CountryPresenter;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

/**
 * <p>
 * Description: 国家选择
 */
public class CountrySelectDialogFragment extends BaseRightDialogFragment implements
        CountryPresenter.CountryListener {
    /**
     * This value is shown when no country has been set before initData runs.
     */
    private COUNTRY_INDEX selectedCountry = COUNTRY_INDEX.COUNTRY_ALL;
    private CountryPresenter presenter;

    public CountrySelectDialogFragment() {
    }

    @Override
    protected int getLayoutHeight() {
        // The dialog fills the screen below the status bar, so a 1200-pixel screen with a 48-pixel
        // bar gives 1152.
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight
                (getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_auth_type;
    }

    @Override
    protected void initData() {
        // The presenter and its listener are created only once, so repeated initData calls do not
        // stack presenters, but the stored country is sent again each time.
        if (presenter == null) {
            presenter = new CountryPresenter(getActivity(), getRootView());
            presenter.setListener(this);
        }
        presenter.showCountry(selectedCountry);
    }

    public void setSelectedCountry(COUNTRY_INDEX country) {
        if (presenter != null) {
            presenter.showCountry(country);
        } else {
            selectedCountry = country;
        }
    }

    @Override
    public void onCountrySelected(COUNTRY_INDEX country) {
        dismiss();
    }
}
