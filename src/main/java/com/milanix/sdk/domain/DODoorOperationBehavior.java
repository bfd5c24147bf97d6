package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * A class about door operation
 */
public class DODoorOperationBehavior {

    /**
     * Door open
     */
    public native boolean openDoor(ErrorInfo errorInfo);

    /**
     * Closing door
     */
    public native boolean closeDoor(ErrorInfo errorInfo);

    /**
     * Always open
     */
    public native boolean alwaysOpenDoor(ErrorInfo errorInfo);

    /**
     * Always closed
     */
    public native boolean alwaysCloseDoor(ErrorInfo errorInfo);
}
