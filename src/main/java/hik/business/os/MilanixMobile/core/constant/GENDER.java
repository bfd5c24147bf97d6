/*
 * Gender codes are 0 female, 1 male and 2 unknown, each with a string resource id; getType gives
 * the code and callers resolve the label themselves.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;

//性别
public enum GENDER {
    FEMALE(0, R.string.os_hcm_Female),
    MALE(1, R.string.os_hcm_Male),
    UNKNOWN(2, R.string.os_hcm_Unknow);

    int mType;
    int mResId;

    GENDER(int type, int resId) {
        mType = type;
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }

    public int getType() {
        return mType;
    }
}
