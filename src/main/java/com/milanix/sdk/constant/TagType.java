/*
 * Int constants for tag kinds, checked by lint via the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标签类型
 * TagType
 * 
 */
@IntDef({
        // TAG_ALL is 0, so a zero-initialised int selects all tags, not a single kind.
        TagType.TAG_ALL,
        TagType.TAG_OTHER,
        TagType.TAG_EVENT,
        TagType.TAG_MANUAL
})
@Retention(RetentionPolicy.SOURCE)
public @interface TagType {
    /**
     * 所有标签
     */
    int TAG_ALL = 0;
    /**
     * 其它标签
     */
    int TAG_OTHER = 1;
    /**
     * 事件关联标签
     */
    int TAG_EVENT = 2;
    /**
     * 手动标签
     */
    int TAG_MANUAL = 3;

}
