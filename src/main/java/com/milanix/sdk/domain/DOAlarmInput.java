package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;

/**
 *  A class for alarm input
 */
public class DOAlarmInput  implements DOLogicalResource
{
    /**
     * Get name of the alarm input
     */
    @Override
    public native String getName();

    /**
     * Get unique ID of the alarm input
     */
    @Override
    public native String getID();

    /**
     * Whether the alarm input is online
     */
    @Override
    public native boolean getIsOnline();

    /**
     * Whether the alarm input has favorited
     */
    @Override
    public native boolean getIsFavorite();

    /**
     * Get the zone type of the alarm input
     */
    public native int getZoneType();
    /**
     * Get device type to which the alarm input belongs
     */
    public native int getDeviceType();

    /**
     * Get type of logical devices
     */
    @Override
    public native int getLogicalResourceType();

    /**
     * Get permission
     */
    @Override
    public native boolean getPermission(int permissionType);
    /**
     * Get the zone
     */
    @Override
    public native DOArea getFatherArea();

    /**
     * Get whether it has been added
     */
    @Override
    public native boolean isAddedToEmap();

    /**
     * Get location
     */
    @Override
    public native ElementLocation requestElementLocation(ErrorInfo errorInfo);

    /**
     * Get more info
     */
    @Override
    public native boolean requestResourceInfo(ErrorInfo errorInfo);

}
