/*
 * Int constants for the storage place, enforced by lint via the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 存储位置
 * 
 */
@IntDef({
        // Values run 0 to 2, so a zero-initialised int reads as MAIN.
        StoragePlaceType.STORAGE_PLACE_MAIN,
        StoragePlaceType.STORAGE_PLACE_AUX,
        StoragePlaceType.STORAGE_PLACE_CENTER
})
@Retention(RetentionPolicy.SOURCE)
public @interface StoragePlaceType {

    /**
     * 主存储
     */
    int STORAGE_PLACE_MAIN = 0;
    /**
     * 辅助存储
     */
    int STORAGE_PLACE_AUX = 1;
    /**
     * 中心存储
     */
    int STORAGE_PLACE_CENTER = 2;
}
