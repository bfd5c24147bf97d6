package com.milanix.sdk.player;

import com.milanix.sdk.error.ErrorInfo;

/**
 * Events from DOWalkie, each carrying the walkie and an ErrorInfo for the start or stop result.
 */
public interface IDOWalkieCallback {

    /**
     * @param walkie
     * @param error
     */
    void didFinishStart(DOWalkie walkie, ErrorInfo error);

    /**
     * @param walkie
     * @param error
     */
    void didFinishStop(DOWalkie walkie, ErrorInfo error);
}
