/*
 * Int constants choosing a record stream, checked by lint via the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RecordStreamType
 * 
 */

@IntDef({
        // STREAM_ALL is 10 here but -1 in StreamType, so the same-named constants of the two types
        // are not interchangeable.
        RecordStreamType.STREAM_MAIN,
        RecordStreamType.STREAM_SUB,
        RecordStreamType.STREAM_ALL
})
@Retention(RetentionPolicy.SOURCE)
public @interface RecordStreamType {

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
    int STREAM_ALL = 10;
}
