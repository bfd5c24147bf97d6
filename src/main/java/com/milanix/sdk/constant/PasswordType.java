/*
 * Int constants for the credential type used to log in, 0 or 1, enforced only by lint.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 密码类型
 * PasswordType
 * 
 */
@IntDef({
        PasswordType.PASSWORD_TYPE_PWD,
        PasswordType.PASSWORD_TYPE_CER
})
@Retention(RetentionPolicy.SOURCE)
public @interface PasswordType {
    /**
     * 密码登录
     */
    int PASSWORD_TYPE_PWD = 0;
    /**
     * 动态口令登录
     */
    int PASSWORD_TYPE_CER = 1;
}
