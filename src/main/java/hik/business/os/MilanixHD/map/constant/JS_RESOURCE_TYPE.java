/*
 * Maps integer resource type codes to enum constants and pairs each one with a string resource ID
 * for its display name.
 */
package hik.business.os.MilanixHD.map.constant;

import hik.business.os.MilanixHD.R;

public enum JS_RESOURCE_TYPE {
    CAMERA(0, R.string.os_hcm_Camera),
    ALARM_INPUT(1, R.string.os_hcm_AlarmInput),
    DOOR(4, R.string.os_hcm_AccessPoint),
    SITE(5, R.string.os_hcm_Sit),
    UVSS(6, R.string.os_hcm_CarCheckUnit),
    HOT_REGION(7, R.string.os_hcm_HotArea),
    LABEL(8, R.string.os_hcm_Lable);

    private int mValue;
    private int mStringId;

    JS_RESOURCE_TYPE(int value, int stringId) {
        mValue = value;
        mStringId = stringId;
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup. Codes 2 and 3, and anything
     * outside 0 to 8, return null, so callers must check the result. For example, valueOf(4) gives
     * DOOR, whose getStringId is R.string.os_hcm_AccessPoint.
     */
    public static JS_RESOURCE_TYPE valueOf(int value) {
        switch (value) {
            case 0:
                return CAMERA;
            case 1:
                return ALARM_INPUT;
            case 4:
                return DOOR;
            case 5:
                return SITE;
            case 6:
                return UVSS;
            case 7:
                return HOT_REGION;
            case 8:
                return LABEL;
            default:
                return null;
        }
    }

    public int getStringId() {
        return mStringId;
    }

    public int getValue() {
        return mValue;
    }
}
