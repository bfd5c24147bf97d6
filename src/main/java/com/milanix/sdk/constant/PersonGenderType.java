/*
 * Int constants for a person's gender, checked by lint via the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 人员性别类型
 * PersonGenderType
 * 
 */
@IntDef({
        // FEMALE is 0 and MALE is 1, so a zero-initialised int reads as FEMALE; UNKNOWN is 2.
        PersonGenderType.MALE,
        PersonGenderType.FEMALE,
        PersonGenderType.UNKNOWN
})
@Retention(RetentionPolicy.SOURCE)
public @interface PersonGenderType {
    /**
     * 男
     */
    int MALE = 1;
    /**
     * 女
     */
    int FEMALE = 0;
    /**
     * 未知
     */
    int UNKNOWN = 2;

}
