/*
 * Owner name, phone and id strings; AlarmDetail.getAlarmLinkage returns this type.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface OwnerInfo {
    String getOwnerName();

    String getOwnerPhone();

    String getOwnerId();
}
