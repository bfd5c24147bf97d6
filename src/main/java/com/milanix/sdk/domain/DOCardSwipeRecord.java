package com.milanix.sdk.domain;

import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;

/**
 * A class for the card brushing record
 */
public class DOCardSwipeRecord {

    /**
     * Get event type
     */
    public native int getEventType();
    /**
     * Get receive time info
     */
    public native XCTime getReceiveTime();
    /**
     * Get the name of the card reader
     */
    public native String getCardReaderName();
    /**
     * Get the door
     */
    public native DODoor getDoor();
    /**
     * Get authentication information
     */
    public native int getSwipeAuthResult();
    /**
     * Get users
     */
    public native DOPerson getPerson();
    /**
     * Get record location information
     */
    public native DORecordPosition getRecordPosition(DOCamera camera);
    /**
     * Get camera
     */
    public native ArrayList<DOCamera> getCameras();
}
