/*
 * Lets a presenter fill the add-vehicle form with a plate number and the vehicles to choose from.
 */
package hik.business.os.MilanixHD.common.vehicle.callback;

import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;

import java.util.List;

public interface VehicleView {

    void setPlateNumber(String plateNumber);

    void setVehicles(List<NamedItem> vehicles);
}
