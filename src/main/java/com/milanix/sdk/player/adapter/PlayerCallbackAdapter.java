/*
 * Relays player events to an `IDOPlayerCallback`, posting each `did…` and error notification onto
 * the main looper. Listeners therefore run on the UI thread, after the calling method has already
 * returned. Events posted from one thread are delivered in the order they were posted.
 * `needAnotherFile` and `getFreeSpaceOfSandbox` need an answer, so they call the listener directly
 * on the caller's thread instead.
 */
package com.milanix.sdk.player.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;
import com.milanix.sdk.player.IDOPlayerCallback;

/**
 * <p> 播放器的回调方法适配
 */
public class PlayerCallbackAdapter {
    private static final String TAG = "PlayerCallbackAdapter";
    private IDOPlayerCallback mCallback;
    /**
     * Bound to the main looper, so all posted notifications run on the UI thread regardless of
     * which thread raised them.
     */
    private Handler mHandler;

    public PlayerCallbackAdapter(IDOPlayerCallback callback) {
        mCallback = callback;
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * The arguments are captured as final fields of the posted task. If an object is changed
     * before the main thread runs the task, the listener sees the changed state.
     */
    public void recordErrorOccurred(final DOPlayer player, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener turns each posted notification into a no-op rather than a
                // failure.
                if (mCallback != null) {
                    mCallback.recordErrorOccurred(player, errorInfo);
                }
            }
        });

    }

    public void didFinishStop(final DOPlayer player, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishStop(player, errorInfo);
                }
            }
        });
    }

    public void didFinishStart(final DOPlayer player, final SurfaceView surfaceView, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishStart(player, surfaceView, errorInfo);
                }
            }
        });
    }

    public void didFinishSeek(final DOPlayer player, final SurfaceView surfaceView, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishSeek(player, surfaceView, errorInfo);
                }
            }
        });
    }

    public void didFinishResume(final DOPlayer player, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishResume(player, errorInfo);
                }
            }
        });
    }

    public void didFinishPause(final DOPlayer player, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishPause(player, errorInfo);
                }
            }
        });
    }

    public void didFinishChangingVideoQuality(final DOPlayer player, final int videoQuality, final SurfaceView surfaceView,
                                              final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishChangingVideoQuality(player, videoQuality, surfaceView, errorInfo);
                }
            }
        });

    }

    public void didFinishChangeSpeed(final DOPlayer player, final int nSpeed, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishChangeSpeed(player, nSpeed, errorInfo);
                }
            }
        });
    }

    public void didFinishOpenSycGroup(final DOPlayer player, final SurfaceView surfaceView, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishOpenSycGroup(player, surfaceView, errorInfo);
                }
            }
        });
    }

    public void didFinishCloseSycGroup(final DOPlayer player) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishCloseSycGroup(player);
                }
            }
        });

    }

    public void didFinishPlayBack(final DOPlayer player) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishPlayBack(player);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, unlike the posted notifications. With no listener
     * it returns the empty string.
     */
    public String needAnotherFile(DOPlayer player) {
        return mCallback != null ? mCallback.needAnotherFile(player) : "";
    }

    /**
     * Also synchronous. With no listener it reports 0 bytes of free space.
     */
    public long getFreeSpaceOfSandbox(DOPlayer player) {
        return mCallback != null ? mCallback.getFreeSpaceOfSandbox(player) : 0;
    }

    public void didFinishPlayConvert(final DOPlayer player, final SurfaceView surfaceView, final ErrorInfo errorInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.didFinishPlayConvert(player, surfaceView, errorInfo);
                }
            }
        });
    }


}
