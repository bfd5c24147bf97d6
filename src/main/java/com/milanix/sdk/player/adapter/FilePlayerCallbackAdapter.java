/*
 * Wraps an `IDOFilePlayerCallback` and re-posts each notification to the main looper. The wrapped
 * callback therefore runs on the UI thread, asynchronously and in posting order.
 */
package com.milanix.sdk.player.adapter;

import android.os.Handler;
import android.os.Looper;

import com.milanix.sdk.player.DOFilePlayer;
import com.milanix.sdk.player.IDOFilePlayerCallback;

/**
 * <p> 文件播放器的回调方法适配
 */
public class FilePlayerCallbackAdapter {

    private IDOFilePlayerCallback mCallback;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public FilePlayerCallbackAdapter(IDOFilePlayerCallback callback) {
        mCallback = callback;
    }

    public void didFinishPlay(final DOFilePlayer player) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the posted task executes, not when it is posted.
                if (mCallback != null) {
                    mCallback.didFinishPlay(player);
                }
            }
        });
    }

    public void displayCallBack(final DOFilePlayer player) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.displayCallBack(player);
                }
            }
        });
    }
}
