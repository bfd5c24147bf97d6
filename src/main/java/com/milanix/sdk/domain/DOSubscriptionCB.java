/*
 * Takes subscription events through three methods and posts each to the Android main thread, where
 * it reaches the current IDOSubscriptionCallback if one is set.
 */
package com.milanix.sdk.domain;

import android.os.Handler;
import android.os.Looper;

public class DOSubscriptionCB {

    private IDOSubscriptionCallback mCallback;
    private Handler mHandler;

    public DOSubscriptionCB() {
        // The handler exists before init runs, so event methods called after init can post.
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    public void onReceiveDoorStateChangeMsg(DODoor doNotice) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, so a later setCallback
                // decides delivery.
                if (mCallback != null) {
                    mCallback.onReceiveDoorStateChangeMsg(doNotice);
                }
            }
        });
    }

    public void websocketStatusChanged(boolean connect) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.websocketStatusChanged(connect);
                }
            }
        });
    }

    public void onReceiveMsg() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onReceiveMsg();
                }
            }
        });
    }

    private native void init();

    /**
     * Setting null drops events already posted but not yet run.
     */
    public void setCallback(IDOSubscriptionCallback callback) {
        mCallback = callback;
    }
}
