/*
 * Int constants selecting the time span of a report; being annotation members, they are implicitly
 * public static final and exist only as plain ints at runtime.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BiReportTimeType
 * 
 */

@IntDef({
        // The five values run from 0 to 4 in declaration order, with CUSTOM last at 4.
        BiReportTimeType.BI_REPORT_TIME_DAY,
        BiReportTimeType.BI_REPORT_TIME_WEEK,
        BiReportTimeType.BI_REPORT_TIME_MONTH,
        BiReportTimeType.BI_REPORT_TIME_YEAR,
        BiReportTimeType.BI_REPORT_TIME_CUSTOM
})
@Retention(RetentionPolicy.SOURCE)
public @interface BiReportTimeType {
    /**
     * 日统计
     */
    int BI_REPORT_TIME_DAY = 0;
    /**
     * 周统计
     */
    int BI_REPORT_TIME_WEEK = 1;
    /**
     * 月统计
     */
    int BI_REPORT_TIME_MONTH = 2;

    /**
     * 年统计
     */
    int BI_REPORT_TIME_YEAR = 3;

    /**
     * 自定义统计
     */
    int BI_REPORT_TIME_CUSTOM = 4;
}
