/*
 * Names the two access schemes, 0 and 1, as int constants; the source-retained IntDef lets lint
 * reject other ints wherever the annotation marks a value.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AccessType
 * 
 */

@IntDef({
        AccessType.ACCESS_TYPE_HTTP,
        AccessType.ACCESS_TYPE_HTTPS
})

@Retention(RetentionPolicy.SOURCE)
public @interface AccessType {
    /**
     * http
     */
    int ACCESS_TYPE_HTTP = 0;
    /**
     * https
     */
    int ACCESS_TYPE_HTTPS = 1;
}
