/*
 * Int constants choosing the map kind, 0 or 1, checked by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        MapType.MAP_TYPE_EMAP,
        MapType.MAP_TYPE_GIS
})
@Retention(RetentionPolicy.SOURCE)
public @interface MapType {
    /**
     * 电子地图
     */
    int MAP_TYPE_EMAP = 0;

    /**
     * GIS地图
     */
    int MAP_TYPE_GIS = 1;
}
