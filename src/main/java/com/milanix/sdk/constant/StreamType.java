/*
 * Int constants choosing a stream, enforced only by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StreamType
 * 
 */

@IntDef({
        // STREAM_ALL is -1 here but 10 in RecordStreamType, so the two types' same-named constants
        // differ.
        StreamType.STREAM_MAIN,
        StreamType.STREAM_SUB,
        StreamType.STREAM_ALL
})
@Retention(RetentionPolicy.SOURCE)
public @interface StreamType {

    /**
     * 主码流
     */
    int STREAM_MAIN = 0;

    /**
     * 子码流
     */
    int STREAM_SUB = 1;

    /**
     * 全部码流
     */
    int STREAM_ALL = -1;
}
