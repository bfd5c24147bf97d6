/*
 * VehiclePassRecord subtype without extra members; AlarmMessage.getVehicleInfo returns it.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface VehiclePassRecordDetail extends VehiclePassRecord {
}
