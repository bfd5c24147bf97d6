package com.milanix.sdk.domain;

/**
 * A class for zone
 */
public class DOArea {

    /**
     * These fields cache the results of the underscore-prefixed getters below. Null means the
     * native getter has not yet returned a value.
     */
    private DOLogicalResourceListBehavior mLogicalResourceListBehavior;
    private DOAreaListBehavior mAreaListBehavior;
    private DOCameraListBehavior mCameraListBehavior;
    private DODoorListBehavior mDoorListBehavior;
    private DOCarCheckUnitListBehavior mCarCheckUnitListBehavior;

    /**
     * Get the name
     */
    public native String getName();

    /**
     * Get whether there is a subInfo
     */
    public native boolean hasSubArea();

    /**
     *  Get fatherInfo
     */
    public native DOArea getFatherArea();

    /**
     *  Get the site
     */
    public  native DOSite getSite();

    /**
     * Get a list of the logical resources
     * @param type  Resource type
     */
    public native DOLogicalResourceListBehavior getLogicalResourceListBehavior(int[] type);

    /**
     * Get the logical resource list, created on the first call and cached afterwards
     */
    public DOLogicalResourceListBehavior  getCachedLogicalResourceListBehavior(int[] type) {
        // The type array is used only on the first call that returns non-null. Later calls return
        // the cached list whatever type is passed.
        if (mLogicalResourceListBehavior == null) {
            mLogicalResourceListBehavior = getLogicalResourceListBehavior(type);
        }
        return mLogicalResourceListBehavior;
    }

    /**
     * Get the list of areas
     */
    private native DOAreaListBehavior getAreaListBehavior();
    /**
     * Caches the first non-null result of the private native getter. A null result is not stored,
     * so the next call asks native code again. There is no synchronization, so concurrent first
     * calls may each invoke the native getter.
     */
    public DOAreaListBehavior _getAreaListBehavior() {
        if (mAreaListBehavior == null) {
            mAreaListBehavior = getAreaListBehavior();
        }
        return mAreaListBehavior;
    }

    /**
     * Get a list of cameras
     */

    private native  DOCameraListBehavior  getCameraListBehavior();
    public DOCameraListBehavior _getCameraListBehavior() {
        if (mCameraListBehavior == null) {
            mCameraListBehavior = getCameraListBehavior();
        }
        return mCameraListBehavior;
    }

    /**
     * Get a list of doors
     */
    private native DODoorListBehavior getDoorListBehavior();
    public DODoorListBehavior _getDoorListBehavior() {
        if (mDoorListBehavior == null) {
            mDoorListBehavior = getDoorListBehavior();
        }
        return mDoorListBehavior;
    }

    /**
     * Get a list of capture units
     */
    public native DOCarCheckUnitListBehavior getCarCheckUnitListBehavior();
    /**
     * Unlike the other list getters, the native getter here is public, so calling it directly
     * bypasses this cache.
     */
    public DOCarCheckUnitListBehavior _getCarCheckUnitListBehavior() {
        if (mCarCheckUnitListBehavior == null) {
            mCarCheckUnitListBehavior = getCarCheckUnitListBehavior();
        }
        return mCarCheckUnitListBehavior;
    }
}
