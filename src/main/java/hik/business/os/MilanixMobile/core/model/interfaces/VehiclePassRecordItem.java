/*
 * Second VehiclePassRecord subtype without members, distinct in type from VehiclePassRecordDetail.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface VehiclePassRecordItem extends VehiclePassRecord {
}
