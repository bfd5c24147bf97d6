/*
 * Int constants for where a stream comes from, checked by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * StreamSourceType 流源类型
 */
@IntDef({
        // UNKNOWN is 255, not 0, so a zero-initialised int reads as DEVICE.
        StreamSourceType.STREAM_SOURCE_UNKNOWN,
        StreamSourceType.STREAM_SOURCE_DEVICE,
        StreamSourceType.STREAM_SOURCE_SMS
})
@Retention(RetentionPolicy.SOURCE)
public @interface StreamSourceType {
    /**
     *	无效
     */
    int STREAM_SOURCE_UNKNOWN = 255;

    /**
     *	直流设备
     */
    int STREAM_SOURCE_DEVICE = 0;

    /**
     *	转流
     */
    int STREAM_SOURCE_SMS = 1;
}
