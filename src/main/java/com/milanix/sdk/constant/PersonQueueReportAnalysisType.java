/*
 * Int constants choosing which queue measure a report analyses; the source-retained IntDef lets
 * lint reject other ints.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PersonQueueReportAnalysisType
 * 
 */

@IntDef({
        // WAITINGTIME is 0, so a zero-initialised int selects it.
        PersonQueueReportAnalysisType.PERSONQUEUE_REPORT_ANALYSIS_WAITINGTIME,
        PersonQueueReportAnalysisType.PERSONQUEUE_REPORT_ANALYSIS_QUEUELENGTH
})
@Retention(RetentionPolicy.SOURCE)
public @interface PersonQueueReportAnalysisType {
    /**
     * 等待时间
     */
    int PERSONQUEUE_REPORT_ANALYSIS_WAITINGTIME = 0;
    /**
     * 排队长度
     */
    int PERSONQUEUE_REPORT_ANALYSIS_QUEUELENGTH = 1;
}
