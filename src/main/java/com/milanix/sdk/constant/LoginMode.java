/*
 * Int constants for the login mode, 0 and 1, enforced only by lint at build time.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * LoginMode
 * 
 */

@IntDef({
        LoginMode.LOGIN_MODE_NORMAL,
        LoginMode.LOGIN_MODE_DOMAIN
})
@Retention(RetentionPolicy.SOURCE)
public @interface LoginMode {

    /**
     * 常规登录
     */
    int LOGIN_MODE_NORMAL = 0;
    /**
     * 域登录
     */
    int LOGIN_MODE_DOMAIN = 1;
}
