/*
 * Callback interface through which a vehicle activity view reports user actions: paging, item
 * delete, click and select, filtering, searching, refresh, clear, back and export.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;

public interface ActivityActionListener {
    void onNext();

    void onClear();

    void onRefresh();

    void onItemDelete(VehiclePassRecord t);

    void onItemClick(VehiclePassRecord t);

    void onItemSelect(VehiclePassRecord t);

    void onFilter();

    void onBack();

    void onPage(PAGE_SERIAL page);

    void onSearch();

    void onPrevious();

    void onExport();

}
