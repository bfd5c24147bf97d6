/*
 * Relays walkie start and stop results to a registered IDOWalkieCallback on the Android main
 * thread. Each did-method posts a Runnable to a main-looper Handler, so it can be called from any
 * thread.
 */
package com.milanix.sdk.player.adapter;

import android.os.Handler;
import android.os.Looper;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOWalkie;
import com.milanix.sdk.player.IDOWalkieCallback;

public class WalkieCallBackAdapter
{
    private static final String TAG = "WalkieCallbackAdapter";
    private IDOWalkieCallback mCallback;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public void didFinishStart(final DOWalkie walkie, final ErrorInfo resultInfo){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mCallback is read when the Runnable runs, not when it is posted, so a callback
                // set or cleared in between decides who is told; when it is null the result is
                // dropped.
                if (mCallback != null) {
                    mCallback.didFinishStart(walkie, resultInfo);
                }
            }
        });
    }
    public void didFinishStop(final DOWalkie walkie, final ErrorInfo resultInfo){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishStop(walkie, resultInfo);
                }
            }
        });
    }
    public void setCallback(IDOWalkieCallback callback) {
        mCallback = callback;
    }
}
