/*
 * Maps client type codes 0 to 5 and -1 to localized client names, resolved through the session
 * context on each call.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;

import java.util.EnumSet;

/**
 * <p>类名称：AlarmClientType</p>
 *
 */
public enum AlarmClientType {
    CLIENT_TYPE_ZERO(0, R.string.os_hcm_WebClient),
    CLIENT_TYPE_ONE(1, R.string.os_hcm_PcClient),
    CLIENT_TYPE_TWO(2, R.string.os_hcm_MobileClient),
    CLIENT_TYPE_THREE(3, R.string.os_hcm_SdkClient),
    CLIENT_TYPE_FOUR(4, R.string.os_hcm_RsmClient),
    CLIENT_TYPE_FIVE(5, R.string.os_hcm_KeyboardClient),
    /**
     * -1 marks an invalid client and shares its label with the fallback in getDescription.
     */
    CLIENT_TYPE_SIX(-1, R.string.os_hcm_InvaildClient);

    int value;
    int des;

    AlarmClientType(int code, int des) {
        this.value = code;
        this.des = des;
    }

    public int getValue() {
        return value;
    }

    public String getDes() {
        return ServerSession.getInstance().getContext().getResources().getString(des);
    }

    /**
     * Matches value against each constant. An unknown code such as 9 gets the same invalid-client
     * label as -1, so the two cannot be told apart from the text.
     */
    public static String getDescription(int value) {
        for (AlarmClientType item : EnumSet.allOf(AlarmClientType.class)) {
            if (item.value == value) {
                return item.getDes();
            }
        }
        return ServerSession.getInstance().getContext().getString(R.string.os_hcm_InvaildClient);
    }
}
