/*
 * Maps alarm zone type codes 0 to 12 to localized display names. Each constant holds its code and
 * a string resource id. getDescription scans all constants for a matching code and resolves the
 * name through the ServerSession context, falling back to the unspecified-alarm string for any
 * other code, so that context must be available first.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;

import java.util.EnumSet;

public enum ZONE_TYPE {
    ZONE_TYPE_ZERO(0, R.string.os_hcm_InstantAlarmZone),//即时防区
    ZONE_TYPE_ONE(1, R.string.os_hcm_AnnunciationZone),
    ZONE_TYPE_TWO(2, R.string.os_hcm_DelayedZone),
    ZONE_TYPE_THREE(3, R.string.os_hcm_InternalZone),
    ZONE_TYPE_FOUR(4, R.string.os_hcm_DiszrmingZone),
    ZONE_TYPE_FIVE(5, R.string.os_hcm_FireAlarmZone),
    ZONE_TYPE_SIX(6, R.string.os_hcm_PerimeterZone),
    ZONE_TYPE_SEVEN(7, R.string.os_hcm_SilentAlarmZone),
    ZONE_TYPE_EIGHT(8, R.string.os_hcm_AuxiliaryZone),
    ZONE_TYPE_NINE(9, R.string.os_hcm_ShockAlarmZone),
    ZONE_TYPE_TWN(10, R.string.os_hcm_UnlockDoorZone),//解锁门防区
    ZONE_TYPE_ELEVEN(11, R.string.os_hcm_LockDoorZone),//锁门防区
    ZONE_TYPE_TWELVE(12, R.string.os_hcm_OverTimeZone);//超时防区

    int value;
    /**
     * String resource id, resolved to text only when getDes is called, so the name comes from the
     * context's resources at that moment.
     */
    int des;

    ZONE_TYPE(int value, int res) {
        this.value = value;
        des = res;
    }

    public static String getDescription(int value) {
        for (ZONE_TYPE zone_type : EnumSet.allOf(ZONE_TYPE.class)) {
            if (zone_type.value == value) {
                return zone_type.getDes();
            }
        }
        return ServerSession.getInstance().getContext().getString(R.string.os_hcm_AlarmUnspecified);
    }

    public String getDes() {
        return ServerSession.getInstance().getContext().getResources().getString(des);
    }

    public int getValue() {
        return value;
    }
}
