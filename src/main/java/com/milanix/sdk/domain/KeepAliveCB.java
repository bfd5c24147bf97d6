/*
 * Keep-alive callback object whose constructor calls the native init method.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

public class KeepAliveCB {
    
    private final static String TAG = "KeepAliveCB";

    public KeepAliveCB() {
        init();
    }

    private native void init();
    
    /**
     * Empty by default; a subclass overrides it to act on the server and last error it receives.
     */
    public void keepAliveBrokenCallBack(DOServer doServer, ErrorInfo lastError) {
    	
    }

}
