package com.milanix.sdk.domain;

import com.milanix.sdk.param.XCTime;

/**
 * ANPR message. Every getter here is native, and the class holds no Java fields.
 */
public class DOANPRMsg implements DOBaseMsg {
    /**
     * Get the plate number
     */
    public native String getPlateNum();

    /**
     * Get the linked camera
     */
    public native DOCamera getLinkedCamera();

    /**
     * Get the occurrence time
     */
    public native XCTime getOccurTime();

    @Override
    public native int getMsgType();


    /**
     * Get the ANPR vehicle log
     */
    public native DOVehicleLogANPR getVehicleLog();
}
