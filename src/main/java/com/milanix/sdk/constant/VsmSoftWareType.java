/*
 * Two int constants, 0 and 1, checked by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * VsmSoftWareType
 * 
 */

@IntDef({
        VsmSoftWareType.push_hc, VsmSoftWareType.push_ihs
})
@Retention(RetentionPolicy.SOURCE)
public @interface VsmSoftWareType {
    int push_hc = 0;
    int push_ihs = 1;
}
