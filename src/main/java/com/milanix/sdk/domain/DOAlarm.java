package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A class about alarm
 */
public class DOAlarm {

    /**
     * Get the alarm type
     */
    public native int getEventType();

    /**
     * Get the sub alarm type
     */
    public native int getEventSubType();

    /**
     * Get the event source type
     */
    public native int getEventSourceType();

    /**
     * Get the event source sub type
     */
    public native int getEventSourceSubType();
    
    /**
     * Get the alarm time
     */
    public native XCTime getDateString();

    /**
     * Get name of the alarm
     */
    public native String getAlarmName();

    /**
     * Get sourceName of the alarm
     */
    public native String getSourceName();

    /**
     * Get the event source resource
     */
    public native DOLogicalResource getLogicalResourceEventSource();

    /**
     * Get comment
     */
    public native String getComment();

    /**
     * Get the priority
     */
    public native DOAlarmPriority getAlarmPriority();

    /**
     * Get the category
     */
    public native  DOAlarmCategory getAlarmCategory();

    /**
     * Get the confirm status
     */
    public native boolean getAffirmedStatus();

    /**
     * Is there Pictures
     */
    public native boolean isLinkedPictures();

    /**
     * Is there Cameras
     */
    public native boolean isLinkedCameras();

    /**
     * Get user name of comfirming the alarm
     */
    public native String getAffirmUserName();

    /**
     * Get linked cameras
     */
    public native ArrayList<DOCamera> getLinkedCameras();

    /**
     * Get linked pictures
     */
    public native ArrayList<DOAlarmPicture> getLinkedPictures();

    /**
     *  Get the link map URL
     */
    public native String getAlarmRelatedMapUrl();

    /**
     * Get the alarm marking status
     */
    public native boolean getMarkStatus();

    /**
     * Get the address name of the event source area
     */
    public native String getEventSourceAreaName();

    /**
     * Whether it's test log or not
     */
    public native boolean isTestLog();

    /**
     * The localized string key of the n-rd
     */
    public native String getLocKey();

    /**
     * The localized string parameters of the n-rd
     */
    public native List<String> getLocArgs();

    /**
     * Get the event target type
     */
    public native int getTargetType();
    /**
     * Get the record position
     * @param camera the camera you concern about
     */
    public native DORecordPosition getRecordPosition(DOCamera camera);

    /**
     * Request more alarm details
     */
    public native boolean requestAlarmInfo(ErrorInfo errorInfo);

    /**
     * Get the alarmed queue information
     */
    public native DoAlarmQueueInfo getQueueInfo();

    /**
     * Edit the alarm mark
     */
    public native boolean editAlarmMark(boolean mark, ErrorInfo errorInfo);

    /**
     * Get user login info
     */
    public native DOAlarmUserLoginInfo getUserLoginInfo();

    /**
     * Get system service info
     */
    public native DOAlarmSysServiceInfo getSysServiceInfo();

    /**
     * Affirm the alarm
     */
    public native boolean affirmAlarm(DOAlarmPriority priority, DOAlarmCategory category, String comment, ErrorInfo errorInfo);

    /**
     * Get ANPR (Automatic Number Plate Recognition) additional information
     */
    public native DOAlarmANPRInfo getANPRInfo();

    /**
     * Get temperature information
     * Refer to {@link DoAlarmTemperatureInfo} for details.
     */
    public native DoAlarmTemperatureInfo getTemperatureInfo();

    /**
     * Get the name of the card reader.
     */
    public native String getCardReaderName();

    /**
     * Get the person information.
     * Refer to {@link DOAlarmPersonInfo} for details.
     */
    public native DOAlarmPersonInfo getPersonInfo();

}
