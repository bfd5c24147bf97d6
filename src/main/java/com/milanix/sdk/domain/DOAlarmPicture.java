package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * A class for picture of alarm
 */
public class DOAlarmPicture {

    /**
     * Get the picture name
     */
    public native String getPictureName();

    /**
     * Get the picture type
     */
    public native int getType();

    /**
     * Get the error
     */
    public native ErrorInfo getError();

    /**
     * Make a Picture request
     */
    public native byte[] requestPictureData(ErrorInfo errorInfo);

}
