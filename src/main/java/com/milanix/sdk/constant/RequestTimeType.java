/*
 * Int constants for which clock a request's time uses, 0 or 1.
 */
package com.milanix.sdk.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestTimeType {
    /**
     * 客户端时间
     */
    int CLIENT_TIME_TYPE = 0;

    /**
     * 设备时间
     */
    int DEVICE_TIME_TYPE = 1;
}
