/*
 * Logical resource types with codes and label resource ids, where ALL (-1) is a filter choice
 * covering every type.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;

public enum LOGICAL_RESOURCE_TYPE {
    /**
     * Because ALL comes first with -1, each code equals ordinal() minus one; for example, DOOR has
     * ordinal 3 and code 2.
     */
    ALL(-1, R.string.os_hcm_All),
    CAMERA(0, R.string.os_hcm_Camera),
    ALARM_INPUT(1, R.string.os_hcm_AlarmInput),
    DOOR(2, R.string.os_hcm_AccessPoint),
    UVSS(3, R.string.os_hcm_CarCheckUnit);

    int mValue;
    int mResId;

    LOGICAL_RESOURCE_TYPE(int value, int resId) {
        mValue = value;
        mResId = resId;
    }

    public int getValue() {
        return mValue;
    }

    public int getResId() {
        return mResId;
    }
}
