/*
 * Int constants naming the report template kinds; the source-retained IntDef lets lint reject any
 * int outside this list where the annotation is used.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BiTemplateType
 * 
 */

@IntDef({
        // The six values are 0 to 5 with no gaps, in the same order as the list.
        BiTemplateType.BI_TEMPLATE_HEATMAP,
        BiTemplateType.BI_TEMPLATE_PEOPLECOUNTING,
        BiTemplateType.BI_TEMPLATE_PERSONQUEUE,
        BiTemplateType.BI_TEMPLATE_THERMOMETRY,
        BiTemplateType.BI_TEMPLATE_VEHICLECOUNT,
        BiTemplateType.BI_TEMPLATE_PATHANALYSIS
})
@Retention(RetentionPolicy.SOURCE)
public @interface BiTemplateType {
    /**
     * 热度图
     */
    int BI_TEMPLATE_HEATMAP = 0;
    /**
     * 人员计数
     */
    int BI_TEMPLATE_PEOPLECOUNTING = 1;
    /**
     * 排队分析
     */
    int BI_TEMPLATE_PERSONQUEUE = 2;
    /**
     * 热成像
     */
    int BI_TEMPLATE_THERMOMETRY = 3;
    /**
     * 统车数量
     */
    int BI_TEMPLATE_VEHICLECOUNT = 4;

    /**
     * 路径分析
     */
    int BI_TEMPLATE_PATHANALYSIS = 5;
}
