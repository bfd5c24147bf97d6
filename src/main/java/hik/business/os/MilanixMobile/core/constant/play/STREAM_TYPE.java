/*
 * Pairs the main and sub streams with int codes 0 and 1 and with string resource ids for their
 * display labels, read through getValue and getStringId.
 */
package hik.business.os.MilanixMobile.core.constant.play;

import hik.business.os.MilanixMobile.core.R;

public enum STREAM_TYPE {
    STREAM_MAIN(0, R.string.os_hcm_MainStream), STREAM_SUB(1, R.string.os_hcm_SubStream);
    int mValue;
    int mStringId;

    STREAM_TYPE(int value, int id) {
        mValue = value;
        mStringId = id;
    }

    public int getStringId() {
        return mStringId;
    }

    public int getValue() {
        return mValue;
    }
}
