package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.DOPlayConvertAbility;
import com.milanix.sdk.param.ElementLocation;

import java.util.List;

/**
 * A class about camera
 */
public class DOCamera implements DOLogicalResource
{
    /**
     * to find out if camera is the same as DOCamera
     */
    public native boolean isTheSameDevice(DOCamera camera);
    /**
     * get remote ID of the camera
     */
    public native String getRemoteID();
    /**
     * get name of the camera
     */
    @Override
    public native String getName();
    /**
     * get the camera ID
     */
    @Override
    public native String getID();
    /**
     * to find out if camera is online
     */
    @Override
    public native boolean getIsOnline();
    /**
     * to find out if camera is favorite
     */
    @Override
    public native boolean getIsFavorite();
    /**
     * to find out if camera supports MAG
     */
    public native boolean getIsSupportMAG();
    /**
     * get camera type
     */
    public native int getCameraType();
    /**
     * get type of logical devices
     */
    @Override
    public native int getLogicalResourceType();
    /**
     * get fec place type
     */
    public native int getFecPlaceType();
    /**
     * get manufacturer of the camera
     */
    public native int getManufacturer();
    /**
     * check camera permission
     */
    @Override
    public native boolean getPermission(int permissionType);
    /**
     * get snapshot identifier
     */
    public native String getSnapshotIdentifier();
    /**
     * take a snapshot of the camera
     */
    public native byte[] snapshot(int quality, int timeOut, ErrorInfo errorInfo);
    /**
     * to find out if camera related to face recognition server
     */
    public native boolean isRelatedFRServer();
    /**
     * to find out if camera support stream type
     */
    public native boolean isSupportStreamType(int streamType);

    /**
     * get the fatherInfo
     */
    @Override
    public native DOArea getFatherArea();

    /**
     * get the real play convert ability
     */
    public native DOPlayConvertAbility getPlayConvertAbility(DORecordPosition recordPosition, ErrorInfo error);
    /**
     * check ability
     */
    public native boolean getAbility(int abilityType);
    /**
     * get the record location info
     */
    public native boolean requestRecordPosition(ErrorInfo errorInfo);
    /**
     * get record positon list
     */
    public native List<DORecordPosition> getRecordPositionList();
    /**
     * get time zone template of the device
     */
    public native DoTimeZoneTemplate requestDeviceTimeZone(ErrorInfo error);
    /**
     * whether it has added
     */
    @Override
    public native boolean isAddedToEmap();
    /**
     * get element location
     */
    @Override
    public native ElementLocation requestElementLocation(ErrorInfo errorInfo);
    /**
     * get resource info
     */
    @Override
    public native boolean requestResourceInfo(ErrorInfo errorInfo);
}
