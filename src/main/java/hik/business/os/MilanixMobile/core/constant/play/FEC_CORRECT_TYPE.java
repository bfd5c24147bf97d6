package hik.business.os.MilanixMobile.core.constant.play;

import com.milanix.sdk.constant.FecCorrectType;

/**
 * Fisheye correction of a window. The value is the SDK's FecCorrectType code; NONE (0) means no
 * correction.
 */
public enum FEC_CORRECT_TYPE {
    FEC_CORRECT_TYPE_NONE(0),
    FEC_CORRECT_TYPE_SEM(FecCorrectType.FEC_CORRECT_TYPE_SEM);

    int mValue;

    FEC_CORRECT_TYPE(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
