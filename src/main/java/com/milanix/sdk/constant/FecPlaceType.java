/*
 * Int constants for the mounting type, checked by lint via the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * FecPlaceType 安装方式
 */
@IntDef({
        // INVALID is -1 and the others are 1 to 3, so 0 is unlisted and lint flags it.
        FecPlaceType.FEC_PLACE_TYPE_INVALID,
        FecPlaceType.FEC_PLACE_TYPE_WALL,
        FecPlaceType.FEC_PLACE_TYPE_GROUND,
        FecPlaceType.FEC_PLACE_TYPE_TOP
})
@Retention(RetentionPolicy.SOURCE)
public @interface FecPlaceType {
    /**
     *	未知方式
     */
    int FEC_PLACE_TYPE_INVALID = -1;

    /**
     *	壁装
     */
    int FEC_PLACE_TYPE_WALL = 0x1;

    /**
     *	地装
     */
    int FEC_PLACE_TYPE_GROUND = 0x2;

    /**
     *	吸顶
     */
    int FEC_PLACE_TYPE_TOP = 0x3;
}
