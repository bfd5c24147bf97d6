/*
 * Lets a caller register a CountryIndexListener, taken from the vehicle-activities callbacks
 * package, and select a COUNTRY_INDEX value, in the same shape as the other selectors here.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.CountryIndexListener;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;

public interface CountryIndexSelector {
    void setCountryCallback(CountryIndexListener countryIndexCallback);

    void selectCountryIndex(COUNTRY_INDEX countryIndex);
}
