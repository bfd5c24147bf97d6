package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;

/**
 * A class for capturing units
 */
public class DOCarCheckUnit implements DOLogicalResource {
    /**
     * Get the capture unit name
     */
    @Override
    public native String getName();
    /**
     *  Get the capture unit ID
     */
    @Override
    public native String getID();
    /**
     * Get the capture unit status
     */
    @Override
    public native boolean getIsOnline();
    /**
     * Get whether the capture unit is favorite
     */
    @Override
    public native boolean getIsFavorite();
    /**
     * Get the logical resource type
     */
    @Override
    public native int getLogicalResourceType();
    /**
     * Get whether it has been added
     */
    @Override
    public native boolean isAddedToEmap();
    /**
     * Get permission
     */
    @Override
    public native boolean getPermission(int permissionType);
    /**
     * Get more information about the capture unit
     */
    @Override
    public native boolean requestResourceInfo(ErrorInfo errorInfo);
    /**
     * Get the partition
     */
    @Override
    public native DOArea getFatherArea();

    /**
     * Get the location
     */
    @Override
    public native ElementLocation requestElementLocation(ErrorInfo errorInfo);
    /**
     * Get the capture unit camera
     */
    public native DOCamera getCamera();
}
