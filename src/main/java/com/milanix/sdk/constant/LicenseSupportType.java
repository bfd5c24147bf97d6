/*
 * Int constants naming licence features, each a separate int rather than a bit flag. The
 * source-retained IntDef lets lint reject other ints where the annotation marks a parameter, field
 * or return value, but at runtime they are plain ints.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * LicenseSupportType
 * 
 */

@IntDef({
        // The ten values are 0 to 9 with no gaps, in the same order as the fields; a new feature
        // must be added both as a field and to this list.
        LicenseSupportType.LICENSE_SUPPORT_ANPR,
        LicenseSupportType.LICENSE_SUPPORT_RSM,
        LicenseSupportType.LICENSE_SUPPORT_ACS,
        LicenseSupportType.LICENSE_SUPPORT_CARCHECKUNIT,
        LicenseSupportType.LICENSE_SUPPORT_GIS,
        LicenseSupportType.LICENSE_SUPPORT_ALARM,
        LicenseSupportType.LICENSE_SUPPORT_FACIALMATCH,
        LicenseSupportType.LICENSE_SUPPORT_PERSONQUEUE,
        LicenseSupportType.LICENSE_SUPPORT_THEMOMETRY,
        LicenseSupportType.LICENSE_SUPPORT_PEOPLECOUNT
})
@Retention(RetentionPolicy.SOURCE)
public @interface LicenseSupportType {

    /**
     * 是否支持车辆识别
     */
    int LICENSE_SUPPORT_ANPR = 0;

    /**
     * 是否支持远传
     */
    int LICENSE_SUPPORT_RSM = 1;

    /**
     * 是否支持门禁
     */
    int LICENSE_SUPPORT_ACS = 2;

    /**
     * 是否支持智能卡口
     */
    int LICENSE_SUPPORT_CARCHECKUNIT = 3;

    /**
     * 是否支持GIS
     */
    int LICENSE_SUPPORT_GIS = 4;

    /**
     * 是否支持报警主机
     */
    int LICENSE_SUPPORT_ALARM = 5;

    /**
     * 是否支持人脸识别
     */
    int LICENSE_SUPPORT_FACIALMATCH = 6;

    /**
     * 是否支持人员排队
     */
    int LICENSE_SUPPORT_PERSONQUEUE = 7;

    /**
     * 是否支持热成像
     */
    int LICENSE_SUPPORT_THEMOMETRY = 8;

    /**
     * 是否支持人员计数
     */
    int LICENSE_SUPPORT_PEOPLECOUNT = 9;
}
