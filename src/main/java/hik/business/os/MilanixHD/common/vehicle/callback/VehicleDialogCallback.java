/*
 * Actions the add-vehicle form asks of its owner: loading the vehicle list, saving a vehicle and
 * cancelling.
 */
package hik.business.os.MilanixHD.common.vehicle.callback;

import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;

public interface VehicleDialogCallback {

    void onLoadVehicleList();

    void onSaveVehicle(String plateNumber, String name, String phone, NamedItem vehicle);

    void onCancel();
}
