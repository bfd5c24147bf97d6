/*
 * Java handle for a natively run talk session with a camera; the constructor calls native init,
 * and callbacks reach an IDOWalkieCallback through one adapter that is created on first use and
 * registered through setDelegate.
 */
package com.milanix.sdk.player;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.adapter.AndroidAudioEngineAdapter;
import com.milanix.sdk.player.adapter.WalkieCallBackAdapter;

public class DOWalkie {

    public native void init();

    private native void setDelegate(WalkieCallBackAdapter WalkieCallBackAdapter);

    private WalkieCallBackAdapter mDOWalkieCallBackBridge;

    public DOWalkie() {
        init();
    }

    public native boolean start(DOCamera camera, ErrorInfo error);

    public native void stop();

    public native boolean getIsIntercoming();

    public void setWalkieCallback(IDOWalkieCallback callbackV2) {
        // Reused on later calls, so only the wrapped callback is swapped and the same adapter is
        // registered again.
        if (mDOWalkieCallBackBridge == null) {
            mDOWalkieCallBackBridge = new WalkieCallBackAdapter();
        }
        mDOWalkieCallBackBridge.setCallback(callbackV2);
        setDelegate(mDOWalkieCallBackBridge);
    }

    /**
     * Field initializers run before the constructor body, so this adapter exists before init()
     * runs.
     */
    private AndroidAudioEngineAdapter mDeviceNativeCallBackBridge = new AndroidAudioEngineAdapter();
}
