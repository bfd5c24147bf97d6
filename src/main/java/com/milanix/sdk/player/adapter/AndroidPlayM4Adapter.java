/*
 * Forwards player calls, each keyed by an integer port, to the singleton `Player` and turns its
 * boolean results into 1 for success and 0 for failure; size-returning calls give the byte count
 * instead. `play` ties a `SurfaceView` to a port by registering a `SurfaceCallback`, which binds
 * the video window when the surface is created and unbinds it when the surface is destroyed.
 * `mHolderMap` and `mSurfaceCallbackMap` record that binding per port; `play` and `freePort` keep
 * them in step through `removeSurfaceCallback`. The FEC methods remember the view given to
 * `FEC_SetWnd` so that `FEC_Disable` can bind the plain window again.
 */
package com.milanix.sdk.player.adapter;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.milanix.sdk.log.SDKLog;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.Size;
import com.milanix.sdk.param.SrTransParam;
import com.milanix.sdk.param.XCTime;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * <p> PlayM4 接口适配，将对底层万能播放器接口的调用转发到实际的调用实现
 */
public class AndroidPlayM4Adapter {
    private static final String TAG = "AndroidPlayM4Adapter";

    /**
     * Follows one surface's lifecycle for one port: it binds region 0 of the port to the holder
     * once the surface exists, and releases it when that surface goes away.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {
        private int mPort;

        public SurfaceCallback(int port) {
            mPort = port;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A surface that is not yet valid cannot be handed to the player, so nothing is bound
            // until a valid surface is reported.
            if (!holder.getSurface().isValid()) {
                return;
            }
            try {
                String msg;
                // Failures are only logged, and any exception is caught and printed, so a failed
                // bind never reaches the Android surface machinery.
                if (!Player.getInstance().setVideoWindow(mPort, 0, holder)) {
                    msg = "player set video window failed![" + mPort + "]";
                } else {
                    msg = "player set video window success![" + mPort + "]";
                }
                SDKLog.w(TAG, msg);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            SDKLog.e(TAG, this + "   surfaceDestroyed()--------[" + mPort + "]");
            if (!holder.getSurface().isValid()) {
                return;
            }
            String errMsg = null;
            // The window is cleared only if this holder is still the one recorded for the port. If
            // `play` has since bound the port to another view, that newer binding is left alone.
            if (holder == mHolderMap.get(mPort)) {
                if (mPort >= 0) {
                    if (!Player.getInstance().setVideoWindow(mPort, 0, (SurfaceHolder) null)) {
                        SDKLog.w(TAG, "player release video window failed!");
                    } else {
                        SDKLog.e(TAG, "surfaceDestroyed---setVideoWindow(" + mPort + ", 0, (SurfaceHolder)null) success");
                    }
                } else {
                    errMsg = "surfaceDestroyed mPort < 0 ";
                }
            } else {
                errMsg = "surfaceDestroyed holder and port not match[" + mPort + "]";
            }
            if (errMsg != null) {
                SDKLog.e(TAG, errMsg);
            }
        }
    }

    /**
     * The native `init` runs on every construction, before any forwarding call is made.
     */
    public AndroidPlayM4Adapter() {
        init();
    }

    public int getPort() {
        int port = Player.getInstance().getPort();
        SDKLog.e(TAG, this + "getPort[" + port + "]");
        return port;
    }

    /**
     * The surface callback is detached before the port is freed, so a later surface event cannot
     * rebind a window to a port that has already been released.
     */
    public int freePort(int port) {
        SDKLog.e(TAG, this + "freePort[" + port + "]");
        removeSurfaceCallback(port);
        if (!Player.getInstance().freePort(port)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns the number of bytes the player wrote into `bmp`, read from the out-parameter, or 0
     * on failure. A successful call that wrote nothing is therefore indistinguishable from a
     * failure.
     */
    public int getBMP(int port, byte[] bmp, int size) {
        Player.MPInteger nSize = new Player.MPInteger();
        if (Player.getInstance().getBMP(port, bmp, size, nSize)) {
            return nSize.value;
        } else {
            return 0;
        }
    }

    public int getBmpEx(int port, byte[] bmp, int size) {
        Player.MPInteger nSize = new Player.MPInteger();
        if (Player.getInstance().getBmpEx(port, bmp, size, nSize)) {
            return nSize.value;
        } else {
            return 0;
        }
    }

    public int getJPEG(int port, byte[] jpeg, int size) {
        Player.MPInteger nSize = new Player.MPInteger();
        if (Player.getInstance().getJPEG(port, jpeg, size, nSize)) {
            return nSize.value;
        } else {
            return 0;
        }
    }

    public long getFileTime(int port) {
        return Player.getInstance().getFileTime(port);
    }

    /**
     * `size` is written only on success; on failure the caller's width and height are left
     * untouched.
     */
    public int getPictureSize(int port, Size size) {
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        if (Player.getInstance().getPictureSize(port, width, height)) {
            size.width = width.value;
            size.height = height.value;
            return 1;
        } else {
            return 0;
        }
    }

    public int getPlayedTime(int port) {
        return Player.getInstance().getPlayedTime(port);
    }

    public int getSdkVersion() {
        return Player.getInstance().getSdkVersion();
    }

    public int openStream(int port, byte[] header, int size, int bufPoolSize) {
        SDKLog.e(TAG, "openStream[" + port + "]");
        if (Player.getInstance().openStream(port, header, size, bufPoolSize)) {
            return 1;
        } else
            return 0;
    }

    public int stop(int port) {
        SDKLog.e(TAG, this + "java playerbridge stop[" + port + "]");
        if (Player.getInstance().stop(port)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int openFile(int port, String file) {
        SDKLog.e(TAG, "openFile[" + port + "]:" + file);
        if (Player.getInstance().openFile(port, file)) {
            SDKLog.e(TAG, "=====openFile=====return 1======");
            return 1;
        } else {
            SDKLog.e(TAG, "=====openFile=====return 0======");
            return 0;
        }
    }

    /**
     * Clears both maps for the port and detaches the old callback from its holder. An unknown port
     * is a no-op, because both lookups return null.
     */
    private void removeSurfaceCallback(int port) {
        SurfaceHolder holder = mHolderMap.remove(port);
        SurfaceCallback callback = (SurfaceCallback) mSurfaceCallbackMap.remove(port);
        if (holder != null && callback != null) {
            holder.removeCallback(callback);
        }
    }

    /**
     * Any earlier callback for this port is removed first, so repeated `play` calls on one port
     * never stack several callbacks on the same or different holders.
     */
    public int play(int port, SurfaceView videoWindow) {
        SDKLog.e(TAG, "-------------------------play[" + port + "]");
        SurfaceHolder holder = videoWindow.getHolder();
        removeSurfaceCallback(port);
        SurfaceCallback sc = new SurfaceCallback(port);
        holder.addCallback(sc);
        mHolderMap.put(port, holder);
        mSurfaceCallbackMap.put(port, sc);
        // If the surface is not valid yet, `play` starts with a null window, and the registered
        // `SurfaceCallback` binds the holder later in `surfaceCreated`.
        boolean isValid = holder.getSurface().isValid();
        SurfaceHolder videoWindowHolder = isValid ? videoWindow.getHolder() : null;
        // On success, window transparency is set to 1 for the port. The last error is read here
        // for logging only.
        if (Player.getInstance().play(port, videoWindowHolder)) {
            int iError = Player.getInstance().getLastError(port);
            Player.getInstance().setWindowTransparency(port, 1);
            SDKLog.e(TAG, "play[" + port + "] no error--------------------------" + iError);
            return 1;
        } else {
            SDKLog.e(TAG, "play[" + port + "] error--------------------------" + Player.getInstance().getLastError(port));
            return 0;
        }
    }

    public int stopSound() {
        if (Player.getInstance().stopSound()) {
            return 1;
        } else {
            return 0;
        }
    }

    public int playSound(int port) {
        if (Player.getInstance().playSound(port))
            return 1;
        else
            return 0;
    }

    public int setSycGroup(int port, int group) {
        SDKLog.e(TAG, this + "   setSycGroup[" + port + "]---------" + group);
        if (Player.getInstance().setSycGroup(port, group)) {
            SDKLog.e(TAG, this + "   setSycGroup");
            return 1;
        } else {
            SDKLog.e(TAG, this + "   setSycGroupFail[" + port + "]---------" + group);
            return 0;
        }
    }

    public int getLastError(int port) {
        return Player.getInstance().getLastError(port);
    }

    public int fast(int port) {
        if (Player.getInstance().fast(port))
            return 1;
        else
            return 0;
    }

    public int setHDPriority(int port) {
        SDKLog.e(TAG, "setPreRecordFlag[" + port + "]");
        if (Player.getInstance().setHardDecode(port, 1)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getDecodeEngine(int port) {
        return Player.getInstance().getDecoderType(port);
    }

    public int setDisplayBuf(int port, int bufNum) {
        if (Player.getInstance().setDisplayBuf(port, bufNum)) {
            SDKLog.e(TAG, "setDisplayBuf(" + port + "," + bufNum + ",) success");
            return 1;
        } else {
            SDKLog.e(TAG, "setDisplayBuf(" + port + "," + bufNum + ",) failed:" + Player.getInstance().getLastError(port));
            return 0;
        }
    }

    public int setDecodeFrameType(int port, int type) {
        if (Player.getInstance().setDecodeFrameType(port, type)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int setVideoWindow(int port, int regionNum, SurfaceView videoWindow) {
        SDKLog.e(TAG, this + "   ---------setVideoWindow------port---" + port);
        SDKLog.e(TAG, this + "   ---------setVideoWindow------surface---" + videoWindow);
        if (Player.getInstance().setVideoWindow(port, regionNum, videoWindow.getHolder())) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * A null `RegionRect` is passed through as a null source region. Otherwise its four edges are
     * copied one by one into a `Player.MPRect`.
     */
    public int setDisplayRegion(int port, int regionNum, Rect RegionRect, SurfaceView videoWindow, int rewrite) {
        Player.MPRect sourceRegion = null;
        if (RegionRect != null) {
            sourceRegion = new Player.MPRect();
            sourceRegion.bottom = RegionRect.getBottom();
            sourceRegion.left = RegionRect.getLeft();
            sourceRegion.right = RegionRect.getRight();
            sourceRegion.top = RegionRect.getTop();
        }
        if (Player.getInstance().setDisplayRegion(port, regionNum, sourceRegion, videoWindow.getHolder(), rewrite)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int refreshPlay(int port) {
        SDKLog.e(TAG, "refreshPlay()----------------");
        if (Player.getInstance().refreshPlay(port)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int closeFile(int port) {
        if (Player.getInstance().closeFile(port)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int closeStream(int port) {
        SDKLog.e(TAG, this + "   closeStream[" + port + "]");
        if (Player.getInstance().closeStream(port)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int resetSourceBuffer(int port) {
        if (Player.getInstance().resetSourceBuffer(port)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int setPlayedTimeEx(int port, int time) {
        SDKLog.e(TAG, "setPlayedTimeEx Time:" + time);
        if (Player.getInstance().setPlayedTimeEx(port, time)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only `timeStamp` and `timeOffset` of the caller's `XCTime` are overwritten, and only when
     * the player returns a time.
     */
    public int getSystemTime(int port, XCTime time) {
        Player.MPSystemTime sysTime = new Player.MPSystemTime();
        if (Player.getInstance().getSystemTime(port, sysTime)) {
            XCTime src = dateToXCTime(sysTime);
            time.timeStamp = src.timeStamp;
            time.timeOffset = src.timeOffset;
            return 1;
        } else {
            return 0;
        }
    }

    public int setSecretKey(int port, int keyType, byte[] key, int keyLen) {
        if (Player.getInstance().setSecretKey(port, keyType, key, keyLen)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * After this, `setFileEndCB`, `setDisplayCB`, `setFileRefCB` and `setPreRecordCB` register
     * null callbacks with the player.
     */
    public void destroy() {
        mPlayerPlayEndCB = null;
        mPlayerDisplayCB = null;
        mPreRecordCB = null;
        mFileRefCB = null;
    }

    public int inputData(int port, byte[] buf, int size) {
        if (Player.getInstance().inputData(port, buf, size)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int setFileEndCB(int port) {
        return Player.getInstance().setFileEndCB(port, mPlayerPlayEndCB) ? 1 : 0;
    }

    public int setFileRefCB(int port) {
        return Player.getInstance().setFileRefCB(port, mFileRefCB) ? 1 : 0;
    }

    public int setDisplayCB(int port) {
        // The counter is reset on every registration. The calling thread's id is logged to show
        // which thread registered the callback.
        mDisplayCallbackCount = 0;
        SDKLog.e(TAG, "setDisplayCB():" + Thread.currentThread().getId());
        int result = Player.getInstance().setDisplayCB(port, mPlayerDisplayCB) ? 1 : 0;
        SDKLog.e(TAG, "Player.getInstance().setDisplayCB(): " + (result != 0));
        return result;
    }

    public int setPreRecordCB(int port, boolean enable) {
        SDKLog.e(TAG, this + "   setPreRecordCallBack()");
        // Passing `enable` as false registers a null callback, which is how pre-record
        // notifications are switched off.
        return Player.getInstance().setPreRecordCallBack(port, enable ? mPreRecordCB : null) ? 1 : 0;
    }

    public int setStreamOpenMode(int port, int mode) {
        SDKLog.e(TAG, "setStreamOpenMode[" + port + "]");
        if (Player.getInstance().setStreamOpenMode(port, mode)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int setPreRecordFlag(int port, boolean enable) {
        SDKLog.e(TAG, this + "   setPreRecordFlag[" + port + "]:" + enable);
        // The int round trip yields the same boolean as `enable`: true becomes 1, and 1 != 0 is
        // true.
        if (Player.getInstance().setPreRecordFlag(port, (enable ? 1 : 0) != 0)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int pause(int port, int pause) {
        if (Player.getInstance().pause(port, pause)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int slow(int port) {
        if (Player.getInstance().slow(port)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int setDisplayMode(int port, int mode) {
        return 1;
    }

    public int renderPrivateData(int port, int enable, int mask) {
        if (Player.getInstance().renderPrivateData(port, enable, mask)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int skipErrorData(int port, int enable) {
        if (!Player.getInstance().skipErrorData(port, enable)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Remaps `mode` before requesting the FEC port: 1280 becomes 4, 1536 becomes 5, 1792 becomes
     * 6, 2048 becomes 7 and 2304 becomes 8. Any other value is passed through unchanged.
     * Afterwards, region 0 of the original port is detached from its window, and the result of
     * that call is ignored. Returns the player's FEC port value as is.
     */
    public int FEC_GetPort(int port, int enable, int mode) {
        // map the SDK's FEC mode values to the PlayM4 surface format values
        switch (mode) {
            case 1280:
                mode = 4;
                break;
            case 1536:
                mode = 5;
                break;
            case 1792:
                mode = 6;
                break;
            case 2048:
                mode = 7;
                break;
            case 2304:
                mode = 8;
                break;
        }
        int portFEC = Player.getInstance().getPortFEC(port, enable, mode);
        SDKLog.e(TAG, "FEC_GetPort is  " + portFEC + "-------" + Player.getInstance().getLastError(port));
        Player.getInstance().setVideoWindow(port, 0, null);
        return portFEC;
    }

    public int FEC_SetWnd(int port, int enable, SurfaceView videoWindow) {
        // The view is stored before the player call, even if that call fails, so `FEC_Disable` has
        // a window to restore for this port.
        mFECSurfaceViews.put(port, videoWindow);
        if (Player.getInstance().setWnd(port, enable, videoWindow.getHolder())) {
            SDKLog.e("CESH", "----------------setWnd");
            return 1;
        } else {
            SDKLog.e(TAG, "FEC_SetWnd is failed with: " + Player.getInstance().getLastError(port));
            return 0;
        }
    }

    public int FEC_Disable(int port) {
        if (Player.getInstance().disableFEC(port)) {
            // Once FEC is off, region 0 of the port is bound again to the view stored by
            // `FEC_SetWnd`.
            Player.getInstance().setVideoWindow(port, 0, mFECSurfaceViews.get(port).getHolder());
            return 1;
        } else {
            return 0;
        }
    }

    public int FEC_Enable(int port) {
        if (Player.getInstance().enableFEC(port)) {
            SDKLog.e(TAG, "enableFEC");
            return 1;
        } else {
            return 0;
        }
    }

    public int FEC_DelPort(int port, int enable) {
        if (Player.getInstance().delPortFEC(port, enable)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Copies the SDK rotation parameters into the player's structures: the single element's three
     * axis values and its value, plus `nTransCount`.
     */
    public int FEC_3DRotate(int port, int enable, SrTransParam param) {
        Player.SRTRANS_PARAM srtransParam = new Player.SRTRANS_PARAM();
        Player.SRTRANS_ELEMENT srtransElement = new Player.SRTRANS_ELEMENT();
        srtransElement.fAxisX = param.srtransElement.fAxisX;
        srtransElement.fAxisY = param.srtransElement.fAxisY;
        srtransElement.fAxisZ = param.srtransElement.fAxisZ;
        srtransElement.fValue = param.srtransElement.fValue;
        srtransParam.srtransElement = srtransElement;
        srtransParam.nTransCount = param.nTransCount;
        return Player.getInstance().setFish3DRotate(port, enable, srtransParam) ? 1 : 0;
    }

    /**
     * Linear search over the known ports, comparing holders by identity. Returns the first port
     * bound to this view's holder, or -1 if none is bound.
     */
    private int getPort(SurfaceView videoWindow) {
        for (Integer port : mHolderMap.keySet()) {
            if (mHolderMap.get(port) == videoWindow.getHolder()) {
                return port;
            }
        }
        return -1;
    }

    /**
     * `Calendar` months are zero-based, so player month 1 becomes index 0. The zone is fixed to
     * Asia/Shanghai rather than the device zone. `timeOffset` is that zone's raw offset plus any
     * DST offset, in milliseconds: 8 hours is 28,800,000 ms.
     */
    private XCTime dateToXCTime(Player.MPSystemTime mpSystemTime) {
        XCTime xcTime = new XCTime();
        GregorianCalendar calendar = new GregorianCalendar(mpSystemTime.year, mpSystemTime.month - 1, mpSystemTime.day,
                mpSystemTime.hour, mpSystemTime.min, mpSystemTime.sec);
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        xcTime.timeStamp = calendar.getTimeInMillis();
        xcTime.timeOffset = calendar.getTimeZone().getRawOffset() + calendar.get(Calendar.DST_OFFSET);
        return xcTime;
    }

    private native void init();

    private PlayerCallBack.PlayerPlayEndCB mPlayerPlayEndCB;
    private PlayerCallBack.PlayerDisplayCB mPlayerDisplayCB;
    private PlayerCallBack.PlayerFileRefCB mFileRefCB;
    private PlayerCallBack.PlayerPreRecordCB mPreRecordCB;
    private int mDisplayCallbackCount = 0;
    /**
     * Holder and callback currently registered for each port. `play` and `removeSurfaceCallback`
     * always add or remove entries in both maps together.
     */
    private Map<Integer, SurfaceHolder> mHolderMap = new HashMap<>();
    private Map<Integer, SurfaceHolder.Callback> mSurfaceCallbackMap = new HashMap<>();
    private Map<Integer, SurfaceView> mFECSurfaceViews = new HashMap<>();
}
