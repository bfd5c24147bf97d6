/*
 * Int constants for filtering alarms by affirmed state, checked only at build time by lint through
 * the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ALARM状态类型
 * AlarmAffirmedStatus
 * 
 */
@IntDef({
        // ALL uses -1, apart from the 0 and 1 pair, so a zero-initialised int reads as NO rather
        // than ALL.
        AlarmAffirmedStatus.ALARM_AFFIRMED_NO,
        AlarmAffirmedStatus.ALARM_AFFIRMED_YES,
        AlarmAffirmedStatus.ALARM_AFFIRMED_ALL
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmAffirmedStatus {
    /**
     * No
     */
    int ALARM_AFFIRMED_NO = 0;
    /**
     * Yes
     */
    int ALARM_AFFIRMED_YES = 1;
    /**
     * All
     */
    int ALARM_AFFIRMED_ALL = -1;
}
