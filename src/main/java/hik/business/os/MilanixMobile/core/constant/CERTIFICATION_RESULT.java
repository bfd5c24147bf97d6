/*
 * Certification result filter options: ALL (0), success (1) and failure (2), each with a string
 * resource id the caller resolves; there is no lookup from a code back to a constant.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;

public enum CERTIFICATION_RESULT {
    ALL(0x0, R.string.os_hcm_All),
    SUCCESS(1, R.string.os_hcm_CertificationSuccess),
    FAIL(2, R.string.os_hcm_CertificationFail);


    int mValue;
    int mStringId;

    CERTIFICATION_RESULT(int value, int id) {
        mValue = value;
        mStringId = id;
    }

    public int getValue() {
        return mValue;
    }

    public int getResId() {
        return mStringId;
    }
}
