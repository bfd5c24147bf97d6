package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;

import java.util.List;

/**
 * doors
 */
public class DODoor implements DOLogicalResource {

    /**
     * Get the door name
     */
    @Override
    public native String getName();
    /**
     * Get the door ID
     */
    @Override
    public native String getID();
    /**
     * Get whether the door is online
     */
    @Override
    public native boolean getIsOnline();
    /**
     * Get the door favorites
     */
    @Override
    public native boolean getIsFavorite();
    /**
     * Get the resource type
     */
    @Override
    public native int getLogicalResourceType();

    /**
     * Get permission
     */
    @Override
    public native boolean getPermission(int permissionType);
    /**
     * Get the access control server device type
     */
    public native int getDeviceType();
    /**
     * Get the camera
     */
    public native List<DOCamera> getCameras();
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
     * Get more information
     */
    @Override
    public native boolean requestResourceInfo(ErrorInfo errorInfo);
    /**
     * Has it been added to the map
     */
    @Override
    public native boolean isAddedToEmap();
    /**
     * Get door status
     */
    public native int getDoorStatus(int doorCount);
    /**
     * Get the DODoorOperation object corresponding to the channel number
     */
    public native DODoorOperationBehavior getDoorOperationBehavior(int channelIndex);
}
