package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.XCTime;

/**
 * Information about face matching results
 */
public class DOFaceMatchMsg implements DOBaseMsg {

    /**
     * Get the matching person
     */
    public native DOPerson getMatchPerson();
    /**
     * Get a snapshot image of the person
     */
    public native byte[] requestSnapPicture(ErrorInfo errorInfo);
    /**
     * Get snapshot time
     */
    public native XCTime getOccurTime();
    /**
     * Get similarity
     */
    public native int getSimilarity();
    /**
     * Get associated camera
     */
    public native DOCamera getLinkedCamera();
    /**
     * Get the type of related messages
     */
    @Override
    public native int getMsgType();
    /**
     * Get face snap image position
     */
    public native Rect getSnapPictureROI();
}
