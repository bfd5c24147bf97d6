/*
 * Int constants grading password strength, checked by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 密码强度类型
 * PasswordStrengthType
 * 
 */
@IntDef({
        // Values rise from 0 to 3 in declaration order, ending at STRONG, so a zero-initialised
        // int reads as RISK.
        PasswordStrengthType.PASSWORD_STRENGTH_RISK,
        PasswordStrengthType.PASSWORD_STRENGTH_WEAK,
        PasswordStrengthType.PASSWORD_STRENGTH_MEDIUM,
        PasswordStrengthType.PASSWORD_STRENGTH_STRONG
})
@Retention(RetentionPolicy.SOURCE)
public @interface PasswordStrengthType {
    /**
     * 密码风险
     */
    int PASSWORD_STRENGTH_RISK = 0;
    /**
     * 弱
     */
    int PASSWORD_STRENGTH_WEAK = 1;
    /**
     * 中
     */
    int PASSWORD_STRENGTH_MEDIUM = 2;
    /**
     * 强
     */
    int PASSWORD_STRENGTH_STRONG = 3;
}
