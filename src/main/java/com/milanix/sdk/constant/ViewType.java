/*
 * Int constants for the view scope, enforced by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ViewType
 * 
 */

@IntDef({
        // ALL is -1, so a zero-initialised int reads as PUBLIC.
        ViewType.VIEW_PUBLIC,
        ViewType.VIEW_PRIVATE,
        ViewType.VIEW_ALL
})
@Retention(RetentionPolicy.SOURCE)
public @interface ViewType {
    /**
     * 公共视图
     */
    int VIEW_PUBLIC = 0;

    /**
     * 私有视图
     */
    int VIEW_PRIVATE = 1;

    /**
     * 全部
     */
    int VIEW_ALL = -1;
}
