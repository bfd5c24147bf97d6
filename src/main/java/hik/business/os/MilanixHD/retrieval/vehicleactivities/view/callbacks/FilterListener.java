/*
 * Callbacks for applying and clearing search conditions by kind: integer, vehicle record, text,
 * country, logical resource type and time range.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;

import java.util.Calendar;

public interface FilterListener {
    void onIntFilter(int condition);

    void onItemFilter(VehiclePassRecord condition);

    void onTextFilter(String condition);

    void onCountryFilter(COUNTRY_INDEX condition);

    void onItemCleared(VehiclePassRecord condition);

    void onTextCleared(String condition);

    void onResourceTypeFilter(LOGICAL_RESOURCE_TYPE condition);

    void onResourceTypeCleared(LOGICAL_RESOURCE_TYPE condition);

    /**
     * The interval is passed together with explicit start and end calendars.
     */
    void onTimeRangeFilter(TIME_FILTER_INTERVAL interval, Calendar start, Calendar end);
}
