package com.milanix.sdk.domain;

import com.milanix.sdk.param.XCTime;

/**
 * A class for the information that the user swipes card
 */
public class DOCardSwipeRecordMsg implements DOBaseMsg {

    /**
     * Get the card number
     */
    public native String getCardNum();
    /**
     * Get event type
     */
    public native int getEventType();
    /**
     * Get user
     */
    public native DOPerson getPerson();
    /**
     * Get related equipment
     */
    public native DODoor getLinkedDoor();
    /**
     * Get the message type
     */
    @Override
    public native int getMsgType();
    /**
     * Get the authentication results
     */
    public native boolean getAuthResult();
    /**
     * Get occurrence time
     */
    public native XCTime getOccurTime();
}
