package hik.business.os.HikcentralHD.retrieval.vehicleactivities.view.callbacks;

import hik.business.os.HikcentralMobile.core.constant.COUNTRY_INDEX;

/**
 * Callback that receives a COUNTRY_INDEX value whenever it changes.
 */
public interface CountryIndexListener {
    void onCountryIndexChanged(COUNTRY_INDEX countryIndex);
}
