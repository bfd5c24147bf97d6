/*
 * Maps the four alarm filter codes 0 to 3 to localized labels, resolved through the session
 * context each time a label is asked for.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;

import java.util.EnumSet;

public enum ALARM_FILTER_TYPE {
    ALARM_FILTER_TYPE_ZERO(0, R.string.os_hcm_MarkedStatus),
    ALARM_FILTER_TYPE_ONE(1, R.string.os_hcm_Priority),
    ALARM_FILTER_TYPE_TWO(2, R.string.os_hcm_AlarmStatus),
    ALARM_FILTER_TYPE_THREE(3, R.string.os_hcm_AlarmCategory);

    int value;
    int des;

    ALARM_FILTER_TYPE(int code, int des) {
        this.value = code;
        this.des = des;
    }

    public int getValue() {
        return value;
    }

    public String getDes() {
        // Needs the session context to be set; the text is looked up on every call, so it follows
        // the current resources rather than a cached copy.
        return ServerSession.getInstance().getContext().getResources().getString(des);
    }

    /**
     * Linear match on value: for example, 2 gives the alarm status label, while 7 matches nothing
     * and gives the unspecified-alarm label.
     */
    public static String getDescription(int value) {
        for (ALARM_FILTER_TYPE item : EnumSet.allOf(ALARM_FILTER_TYPE.class)) {
            if (item.value == value) {
                return item.getDes();
            }
        }
        return ServerSession.getInstance().getContext().getString(R.string.os_hcm_AlarmUnspecified);
    }
}
