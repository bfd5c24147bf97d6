/*
 * Exposes a heat-map region whose values all come from native code; each underscore method is a
 * plain Java pass-through to the matching native getter, and getHeatMapType has none.
 */
package com.milanix.sdk.domain;

/**
 * 热力图区域对象
 */
public class DOHeatMap {

    public int _getArrayLineValue() {
        return getArrayLineValue();
    }

    public int _getArrayColumnValue() {
        return getArrayColumnValue();
    }

    public int _getHeatTimeValue() {
        return getHeatTimeValue();
    }

    public int _getHeatMaxValue() {
        return getHeatMaxValue();
    }

    public int _getHeatMinValue() {
        return getHeatMinValue();
    }

    /**
     * Hands back the same array reference the native call returns; no copy is made here.
     */
    public byte[] _getBiHeatMapArrayInfo() {
        return getBiHeatMapArrayInfo();
    }

    public native int getHeatMapType();

    public native int getArrayLineValue();

    public native int getArrayColumnValue();

    public native int getHeatTimeValue();

    public native int getHeatMaxValue();

    public native int getHeatMinValue();

    public native byte[] getBiHeatMapArrayInfo();

}
