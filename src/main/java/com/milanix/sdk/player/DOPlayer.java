package com.milanix.sdk.player;

import android.view.SurfaceView;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Point;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.Size;
import com.milanix.sdk.param.XCTime;
import com.milanix.sdk.player.adapter.AndroidPlayM4Adapter;
import com.milanix.sdk.player.adapter.PlayerCallbackAdapter;

/**
 * Java wrapper around a native live-view and playback player. Every method except the constructor
 * is native and works on the state that init sets up.
 */
public class DOPlayer {

    /**
     * Public and reassignable, unlike the callback adapter. It starts as the same instance the
     * constructor passes to init.
     */
    public AndroidPlayM4Adapter mAndroidPlayM4 = null;

    /**
     * Kept in a field so the adapter given to native init stays reachable from Java while this
     * player exists.
     */
    private PlayerCallbackAdapter mDOPlayerCallback;

    /**
     * channelCount and views are passed to init unchanged. This class does not compare the count
     * with the array length.
     */
    public DOPlayer(IDOPlayerCallback callback, int channelCount, SurfaceView[] views, boolean isVT, boolean useHardware) {
        mAndroidPlayM4 = new AndroidPlayM4Adapter();
        mDOPlayerCallback = new PlayerCallbackAdapter(callback);
        // Runs after both adapters are built, because init takes them as arguments. Its boolean
        // result is not kept.
        init(mAndroidPlayM4, mDOPlayerCallback, channelCount, views, isVT, useHardware);
    }

    private native boolean init(AndroidPlayM4Adapter nativeAdapter, PlayerCallbackAdapter callback, int channelCount, SurfaceView[] views, boolean isVT, boolean useHardware);

    /**
     * change play speed.
     *
     * @param speed
     */
    public native void changePlaySpeed(int speed);

    /**
     * stop live view.
     */
    public native void stop();

    /**
     * pause live view.
     */
    public native void pause();

    /**
     * play live view.
     */
    public native void resume();

    /**
     * close player audio.
     */
    public native void closeAudio();

    /**
     * open player audio.
     *
     * @return Return value: NO:failed;YES:succeeded
     */
    public native boolean openAudio();

    /**
     * get audio state.
     *
     * @return Return value: YES:audio opened; NO:audio closed.
     */
    public native boolean getAudioState();

    /**
     * get stream type.
     *
     * @return Return value: stream type
     */
    public native int getStreamType();

    /**
     * @param path
     * @return Return value: NO:failed;YES:succeeded
     */
    public native boolean snapshot(String path, ErrorInfo error);

    /**
     * start record.
     *
     * @return
     */
    public native boolean startRecord();

    /**
     * stop record.
     */
    public native void stopRecord();

    /**
     * @return Return value: YES:record state; NO:record state
     */
    public native boolean getRecordState();

    /**
     * get osd date.
     *
     * @return
     */
    public native XCTime getOsdDate();

    /**
     * @param newStreamType
     * @return Return value: NO:failed;YES:succeeded
     */
    public native boolean changeVideoQuality(DOCamera camera, int newStreamType);

    /**
     * @param newStreamType
     * @param range
     * @param startTime In UTC
     * @param endTime   In UTC
     * @return Return value: NO:failed;YES:succeeded
     */
    public native boolean changeVideoQuality(DOCamera camera, DORecordPosition range, XCTime startTime, XCTime endTime, int newStreamType);

    /**
     * @return byte traffic.
     */
    public native long getByteTraffic();

    /**
     * use this function to get the picture size, such like 720p(1280 * 720) CIF.
     *
     * @param error
     * @return
     */
    public native Size getPictureSize(ErrorInfo error);

    /**
     * get play mode.
     *
     * @return
     */
    public native int getPlayMode();

    /**
     * get play speed.
     *
     * @return
     */
    public native int getPlaySpeed();

    /**
     * get play state.
     *
     * @return
     */
    public native int getPlayState();

    /**
     * @param range
     * @param startTime   In UTC
     * @param endTime     In UTC
     * @param recordPath
     * @param isTimeSlice
     * @return Wether has started PlayBack successfully.
     */
    public native boolean seek(DOCamera camera, int index, XCTime startTime, XCTime endTime, DORecordPosition range, String recordPath, boolean isTimeSlice);

    /**
     * @param range
     * @param startTime In UTC
     * @param endTime   In UTC
     * @return Return value: NO:failed;YES:succeeded
     */
    public native boolean playConvert(DOCamera camera, DORecordPosition range, XCTime startTime, XCTime endTime, int encodeType, int bitRate, int width, int height);

    /**
     * @param camera
     * @param streamType
     * @param key
     * @return Wether stated realplay successfully.
     */
    public native boolean startLiveView(DOCamera camera, int streamType, String key);

    /**
     * @param camera
     * @param decodeInfoIndex
     * @param range        specific the recording range
     * @param startTime    In UTC
     * @param endTime      In UTC
     * @param secretKey
     * @param isTimeSlice:
     *                     true: the media server shall be slice base on file
     *                     false: the media server will be responded base on session.
     * @return
     */
    public native boolean startPlayback(DOCamera camera, int decodeInfoIndex, XCTime startTime, XCTime endTime, DORecordPosition range, String secretKey, boolean isTimeSlice);

    /**
     * @param nSydGroupNum
     * @param playerSyd    PlayerSyd  用来进行分屏同步的player指针
     */
    public native void openSyncGroup(int nSydGroupNum, DOPlayer playerSyd);

    /**
     * close synchronous group
     */
    public native void closeSyncGroup();

    /**
     * Pairs with closeSynchronousPlayBackForMedia below. The boolean return reports success, and
     * error is passed to the native call alongside.
     */
    public native boolean openSynchronousPlayBackForMedia(int MediaChannelIndex, ErrorInfo error);

    public native void closeSynchronousPlayBackForMedia();

    /**
     * fec function.
     *
     * @return Return value: NO:failed;YES:succeeded
     */
    public native boolean fecCorrect_Open(int distortionCorrectionType, int fecViewModeParam, ErrorInfo error);

    /**
     * Counterpart of fecCorrect_Open above.
     */
    public native void fecCorrect_Close();

    /**
     * @param pos:    leftup point
     * @return
     */
    public native boolean fecCorrect_3DRotate_Position(Point pos, ErrorInfo error);

    /**
     * @param zoom
     * @return
     */
    public native boolean fecCorrect_3DRotate_Scale(final float zoom, ErrorInfo error);

    /**
     * @param rcSrc         hCWnd resize orignal area
     * @param rcDst         zoom area
     * @return
     */
    public native boolean electricZoom(Rect rcSrc, Rect rcDst, ErrorInfo error);

    /**
     * Electric zoom state
     *
     * @return Return value: YES:electric zoom state; NO:electric zoom state
     */
    public native boolean getElectricZoomState();

    /**
     * Close Electric zoom
     */
    public native void closeElectricZoom();

    /**
     * @param path
     * @return
     */
    public native boolean snapshotForElectricZoom(String path, ErrorInfo error);

    /**
     * openRenderPrivateData, closeRenderPrivateData and isRenderPrivateDataOpen form one open,
     * close and query set. The open and close calls return success and take an ErrorInfo.
     */
    public native boolean openRenderPrivateData(ErrorInfo error);

    /**
     * Takes a callback adapter directly. The constructor instead builds one from an
     * IDOPlayerCallback and passes it to init.
     */
    public native void setPlayerDelegate(PlayerCallbackAdapter adapter);

    public native boolean closeRenderPrivateData(ErrorInfo error);

    public native boolean isRenderPrivateDataOpen();

    /**
     * stop sync file playback
     */
    public native void stopForMedia();
}
