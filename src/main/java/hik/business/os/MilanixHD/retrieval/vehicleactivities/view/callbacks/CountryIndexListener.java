/*
 * Single callback reporting a newly chosen COUNTRY_INDEX value.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;

public interface CountryIndexListener {
    void onCountryIndexChanged(COUNTRY_INDEX countryIndex);
}
