/*
 * Hosts the vehicle activity retrieval screen and turns each filter request from its presenter
 * into a dialog. initData builds the presenter with the activity, the root view and this fragment
 * as its FilterListener. It also caches the fragment manager that the dialogs are shown through.
 * Most callbacks create a new dialog, show it and then hand it the current value, skipping that
 * step when the value is null so the dialog keeps its own default. Resuming is forwarded to the
 * presenter, and becoming visible clears the shared resource selection.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities;

import android.support.v4.app.FragmentManager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.LogicalResourceDialogFragment;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.common.vehicle.AddVehicleDialog;
import hik.business.os.MilanixHD.retrieval.common.TimeFilterDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter.VehicleActivitiesPresenter;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.CountrySelectDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.InputLicenseDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.InputOwnerDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.MarkStatusSelectDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.SourceTypeSelectDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.VehicleLogDetailDialogFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.FilterListener;
import hik.business.os.MilanixMobile.core.base.BaseFragment;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;

import java.util.Calendar;

/**
 * 车辆活动记录界面
 */
public class VehicleActivitiesFragment extends BaseFragment implements FilterListener {
    /**
     * Created in initData and null until then, which is why onResume checks it before forwarding.
     */
    private VehicleActivitiesPresenter presenter;
    /**
     * Cached in initData and used by the dialog fragment callbacks, so those callbacks need
     * initData to have run first.
     */
    private FragmentManager fragmentManager;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_vehicle_activities;
    }

    @Override
    protected void initData() {
        presenter = new VehicleActivitiesPresenter(getActivity(), getRootView(), this);
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /**
     * The int here is a mark status. It opens the mark status picker preselected with that value,
     * with no null case because the argument is primitive.
     */
    @Override
    public void onIntFilter(int filter) {
        MarkStatusSelectDialogFragment markStatusSelectDialogFragment = new MarkStatusSelectDialogFragment();
        markStatusSelectDialogFragment.show(fragmentManager, "MarkStatusSelectDialogFragment");
        markStatusSelectDialogFragment.setSelectedStatus(filter);
    }

    @Override
    public void onCountryFilter(COUNTRY_INDEX selectedCountry) {
        CountrySelectDialogFragment countrySelectDialogFragment = new CountrySelectDialogFragment();
        countrySelectDialogFragment.show(fragmentManager, "CountrySelectDialogFragment");
        if (selectedCountry != null) {
            countrySelectDialogFragment.setSelectedCountry(selectedCountry);
        }
    }

    @Override
    public void onResourceTypeFilter(LOGICAL_RESOURCE_TYPE selectedSourceType) {
        SourceTypeSelectDialogFragment sourceTypeSelectDialogFragment = new SourceTypeSelectDialogFragment();
        sourceTypeSelectDialogFragment.show(fragmentManager, "SourceTypeSelectDialogFragment");
        if (selectedSourceType != null) {
            sourceTypeSelectDialogFragment.setSelectedSourceType(selectedSourceType);
        }
    }

    /**
     * Opens the time filter dialog with the preset interval and both current bounds, none of which
     * are null-checked here.
     */
    @Override
    public void onTimeRangeFilter(TIME_FILTER_INTERVAL interval, Calendar currentFrom, Calendar currentTo) {
        TimeFilterDialogFragment timeFilterDialogFragment = new TimeFilterDialogFragment();
        timeFilterDialogFragment.show(fragmentManager, "TimeFilterDialogFragment");
        timeFilterDialogFragment.setFilter(interval, currentFrom, currentTo);
        timeFilterDialogFragment.setFrom(2);
    }

    @Override
    public void onItemFilter(VehiclePassRecord vehicle) {
        // The pass record is attached before show is called, unlike the pickers above, which
        // receive their value after show.
        VehicleLogDetailDialogFragment vehicleLogDetailDialogFragment = new VehicleLogDetailDialogFragment();
        vehicleLogDetailDialogFragment.setVehicleLog(vehicle);
        vehicleLogDetailDialogFragment.show(fragmentManager, "VehicleLogDetailDialogFragment");
    }

    /**
     * Opens the plate number input dialog, prefilled with vehicleLp when it is not null.
     */
    @Override
    public void onTextFilter(String vehicleLp) {
        InputLicenseDialogFragment inputLicenseDialogFragment = new InputLicenseDialogFragment();
        inputLicenseDialogFragment.show(fragmentManager, "InputLicenseDialogFragment");
        if (vehicleLp != null) {
            inputLicenseDialogFragment.setLicense(vehicleLp);
        }
    }

    @Override
    public void onResourceTypeCleared(LOGICAL_RESOURCE_TYPE type) {
        // Only CAMERA passes through as CAMERA. Every other type, null included, opens the
        // resource picker as UVSS: UVSS gives UVSS, and any other value also gives UVSS.
        LogicalResourceDialogFragment.newInstance(2, (type == LOGICAL_RESOURCE_TYPE.CAMERA) ? LOGICAL_RESOURCE_TYPE.CAMERA : LOGICAL_RESOURCE_TYPE.UVSS)
                .show(fragmentManager, "LogicalResourceDialogFragment");
    }

    @Override
    public void onItemCleared(VehiclePassRecord vehicle) {
        // Opens the add vehicle dialog with the record's plate number. vehicle must not be null,
        // because its plate is read directly.
        AddVehicleDialog dialog = new AddVehicleDialog(getActivity());
        dialog.show();
        // Made non-cancelable after showing, so the back key and taps outside do not dismiss it.
        dialog.setCancelable(false);
        dialog.setPlateNumber(vehicle.getPlateLicense());
    }

    /**
     * Opens the owner name input dialog, prefilled with vehicleOwner when it is not null.
     */
    @Override
    public void onTextCleared(String vehicleOwner) {
        InputOwnerDialogFragment inputOwnerDialogFragment = new InputOwnerDialogFragment();
        inputOwnerDialogFragment.show(fragmentManager, "InputOwnerDialogFragment");
        if (vehicleOwner != null) {
            inputOwnerDialogFragment.setOwner(vehicleOwner);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clears the process-wide ResourceSelection each time this page becomes visible, so
        // arriving here always starts from an empty selection.
        if (isVisibleToUser) {
            ResourceSelection.getInstance().clear();
        }
    }
}
