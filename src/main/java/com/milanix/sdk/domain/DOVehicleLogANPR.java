/*
 * Vehicle log record whose methods are all native. Beyond the shared DOVehicleLog members, it
 * tells whether a vehicle picture exists and gives that picture's name and its raw bytes through
 * requestVehiclePicture. It also gives the plate picture region as a Rect.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.XCTime;

public class DOVehicleLogANPR implements DOVehicleLog{
    public native boolean existVehiclePicture();

    public native String getVehiclePictureName();

    /**
     * Returns raw picture bytes and takes an ErrorInfo for error details.
     */
    public native byte[] requestVehiclePicture(ErrorInfo errorInfo);

    public native Rect getPlatePictureROI();


    @Override
    public native XCTime getPassTime();

    @Override
    public native int getCountry();

    @Override
    public native String getPlateLicense();

    @Override
    public native String getContact();

    @Override
    public native String getOwnerName();

    @Override
    public native boolean existPlatePicture();

    @Override
    public native DOLogicalResource getLogicalResource();

    @Override
    public native boolean getMarkStatus();

    @Override
    public native boolean editMarkStatus(boolean markStatus, ErrorInfo errorInfo);

    @Override
    public native boolean editPlateLicense(String plateLicense, ErrorInfo errorInfo);

    @Override
    public native int getType();
}
