package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;

/**
 * Time ranges a search can be filtered by. Each preset holds the string id of its label; CUSTOM
 * has no label (-1) and is shown as its dates.
 */
public enum TIME_FILTER_INTERVAL {
    TODAY(R.string.os_hcm_Today),
    CUSTOM(-1);

    int mResId;

    TIME_FILTER_INTERVAL(int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
