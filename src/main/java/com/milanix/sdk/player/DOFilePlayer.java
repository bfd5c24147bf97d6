package com.milanix.sdk.player;

import android.view.SurfaceView;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.adapter.AndroidPlayM4Adapter;
import com.milanix.sdk.player.adapter.FilePlayerCallbackAdapter;

/**
 * Java wrapper around a native file player. Every method except the constructor is native and
 * works on the state that init sets up.
 */
public class DOFilePlayer {

    /**
     * Kept in a field so the callback adapter given to native init stays reachable from Java for
     * as long as this player is.
     */
    private FilePlayerCallbackAdapter mCallback = null;

    /**
     * Kept in a field for the same reason as mCallback. It is the same instance handed to init.
     */
    private AndroidPlayM4Adapter mAndroidPlayM4;

    public DOFilePlayer(IDOFilePlayerCallback callback, final SurfaceView surfaceView, boolean useHardware, boolean enableVT) {
        // Both adapters must exist before init, because init receives them as arguments.
        mAndroidPlayM4 = new AndroidPlayM4Adapter();
        mCallback = new FilePlayerCallbackAdapter(callback);
        // The boolean that init returns is not kept.
        init(mAndroidPlayM4, mCallback, surfaceView, useHardware, enableVT);
    }

    private native boolean init(AndroidPlayM4Adapter AndroidPlayM4, FilePlayerCallbackAdapter callback, final SurfaceView surfaceView, boolean useHardware, boolean enableVT);

    /**
     * start file playback.
     *
     * @param fileName
     * @param secretKey
     * @param error
     * @return
     */
    public native boolean start(String fileName, String secretKey, ErrorInfo error);

    /**
     * stop file playback.
     */
    public native void stop();

    /**
     * open player audio.
     *
     * @return
     */
    public native boolean openAudio();

    /**
     * return YES if audio is open.
     *
     * @return
     */
    public native boolean getIsAudioOpen();

    /**
     * close player audio.
     */
    public native void closeAudio();

    /**
     * get the total file duration.
     *
     * @return
     */
    public native int getFileTime();

    /**
     * get played time.
     *
     * @return
     */
    public native int getPlayedTime();

    /**
     * seekToTime given time.
     *
     * @param time
     * @return
     */
    public native boolean seekToTime(int time, ErrorInfo error);
    /**
     * @param path
     * @return
     */
    public native boolean snapshot(String path, ErrorInfo error);

    /**
     * resume file playback.
     *
     * @return
     */
    public native boolean resume(ErrorInfo error);

    /**
     * pause file playback.
     *
     * @return
     */
    public native boolean pause(ErrorInfo error);

    public native boolean openRenderPrivateData(ErrorInfo error);

    public native boolean closeRenderPrivateData(ErrorInfo error);

    public native boolean isRenderPrivateDataOpen();

}
