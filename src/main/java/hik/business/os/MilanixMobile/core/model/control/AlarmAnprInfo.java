/*
 * Adapts the SDK plate-recognition alarm record to OwnerInfo. The plate number serves as the owner
 * id, and the owner name and phone come straight from the SDK.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOAlarmANPRInfo;

import hik.business.os.MilanixMobile.core.model.interfaces.OwnerInfo;

public class AlarmAnprInfo extends DOAlarmANPRInfo implements OwnerInfo {
    @Override
    public String getOwnerId() {
        return super.getPlateNum();
    }

    @Override
    public String getOwnerName() {
        return super.getOwnerName();
    }

    @Override
    public String getOwnerPhone() {
        return super.getOwnerPhone();
    }

}
