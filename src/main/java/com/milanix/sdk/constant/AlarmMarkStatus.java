/*
 * Int constants for filtering alarms by mark state, enforced only by lint through the
 * source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ALARM标记状态类型
 * AlarmMarkStatus
 * 
 */
@IntDef({
        // ALL is -1, so a zero-initialised int reads as NO, not ALL.
        AlarmMarkStatus.ALARM_MARK_NO,
        AlarmMarkStatus.ALARM_MARK_YES,
        AlarmMarkStatus.ALARM_MARK_ALL
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmMarkStatus {
    /**
     * No
     */
    int ALARM_MARK_NO = 0;
    /**
     * Yes
     */
    int ALARM_MARK_YES = 1;
    /**
     * All
     */
    int ALARM_MARK_ALL = -1;
}
