// Stand-in for the PlayM4 player library (org.MediaPlayer.PlayM4.Player), with only the members that
// com.milanix.sdk.player.adapter.AndroidPlayM4Adapter calls. It decodes nothing and shows nothing: it
// keeps each port's state (allocated, stream or file open, playing, paused, speed, position, windows,
// callbacks, FEC windows) and answers from it. A snapshot is a real image of one plain colour.
// Times: getPlayedTime and getFileTime in seconds, setPlayedTimeEx in milliseconds.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Unlike the real PlayM4 library, which parses, decodes and renders the stream or file and drives
 * its callbacks from its own threads, this class only checks the order of calls and their
 * arguments, keeps each port's settings and works the played position out from the
 * elapsed-realtime clock. Nothing passed in is ever decoded or drawn.
 */
public class Player {

    public static class MPInteger {
        public int value;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
        public int ms;
    }

    public static class SRTRANS_ELEMENT {
        public float fAxisX;
        public float fAxisY;
        public float fAxisZ;
        public float fValue;
    }

    public static class SRTRANS_PARAM {
        public SRTRANS_ELEMENT srtransElement;
        public int nTransCount;
    }

    private static final int MAX_PORTS = 32;
    /**
     * A fixed version number, where the real library reports the version of its own build.
     */
    private static final int SDK_VERSION = 0x07030000;
    /** The size of the picture that a playing port "shows", and of its snapshots. */
    private static final int PICTURE_WIDTH = 352;
    private static final int PICTURE_HEIGHT = 288;
    private static final int PICTURE_COLOUR = 0xFF404850;
    /** A file's length in time is read from its size at this rate (bytes a second). */
    private static final int FILE_BYTES_PER_SECOND = 64 * 1024;
    private static final int MAX_SPEED = 4;
    /** The player reports wall times in this zone (the adapter reads them so). */
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private static final int ERR_NONE = 0;
    private static final int ERR_PARAM = 1;
    private static final int ERR_ORDER = 2;
    private static final int ERR_OPEN_FILE = 3;
    private static final int ERR_BUF_SMALL = 4;
    private static final int ERR_NO_PORT = 5;
    private static final int ERR_SPEED = 6;

    private static final int SOURCE_NONE = 0;
    private static final int SOURCE_STREAM = 1;
    private static final int SOURCE_FILE = 2;

    private static final Player INSTANCE = new Player();

    private static class PortState {
        int source = SOURCE_NONE;
        long fileSeconds;
        int streamOpenMode;
        boolean playing;
        boolean paused;
        boolean endTold;
        int speed;
        long positionMs;
        long anchorAt = -1;
        long startWall;
        long inputBytes;
        int syncGroup = -1;
        int hardDecode;
        int decodeFrameType;
        int displayBuf;
        int transparency;
        boolean preRecord;
        int privateDataMask;
        boolean skipErrorData;
        byte[] secretKey;
        final Map<Integer, SurfaceHolder> windows = new HashMap<>();
        final Map<Integer, MPRect> regions = new HashMap<>();
        PlayerCallBack.PlayerPlayEndCB endCB;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerFileRefCB fileRefCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
        boolean fecEnabled;
        int nextFecPort = 1;
        final Map<Integer, SurfaceHolder> fecWindows = new HashMap<>();
        final Map<Integer, SRTRANS_PARAM> fecRotations = new HashMap<>();
        int lastError = ERR_NONE;
    }

    private final PortState[] mPorts = new PortState[MAX_PORTS];
    private int mSoundPort = -1;
    private int mLastError = ERR_NONE;

    public static Player getInstance() {
        return INSTANCE;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORTS; i++) {
            if (mPorts[i] == null) {
                mPorts[i] = new PortState();
                return i;
            }
        }
        mLastError = ERR_NO_PORT;
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (state(port) == null) {
            return false;
        }
        if (mSoundPort == port) {
            mSoundPort = -1;
        }
        mPorts[port] = null;
        return true;
    }

    public synchronized int getLastError(int port) {
        PortState s = state(port);
        return s != null ? s.lastError : mLastError;
    }

    public int getSdkVersion() {
        return SDK_VERSION;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        PortState s = state(port);
        if (s == null || !check(s, s.source == SOURCE_NONE, ERR_ORDER)) {
            return false;
        }
        s.streamOpenMode = mode;
        return ok(s);
    }

    public synchronized boolean openStream(int port, byte[] header, int size, int bufPoolSize) {
        PortState s = state(port);
        if (s == null || !check(s, s.source == SOURCE_NONE, ERR_ORDER)
                || !check(s, header != null && size > 0 && size <= header.length && bufPoolSize >= 0, ERR_PARAM)) {
            return false;
        }
        s.source = SOURCE_STREAM;
        s.inputBytes = 0;
        s.startWall = System.currentTimeMillis();
        return ok(s);
    }

    public synchronized boolean openFile(int port, String file) {
        PortState s = state(port);
        if (s == null || !check(s, s.source == SOURCE_NONE, ERR_ORDER)) {
            return false;
        }
        File f = file == null ? null : new File(file);
        if (!check(s, f != null && f.isFile() && f.canRead(), ERR_OPEN_FILE)) {
            return false;
        }
        s.source = SOURCE_FILE;
        // The real player reads a file's length from the file's own timestamps; here it is the
        // size rounded up at 64 KiB a second. For example, 100000 bytes gives (100000 + 65535) /
        // 65536 = 2 seconds.
        s.fileSeconds = (f.length() + FILE_BYTES_PER_SECOND - 1) / FILE_BYTES_PER_SECOND;
        // The real player takes wall times from timestamps in the stream. Here a file is taken to
        // end at its modification time, so its start is that time minus its length.
        s.startWall = f.lastModified() - s.fileSeconds * 1000;
        s.endTold = false;
        if (s.fileRefCB != null) {
            s.fileRefCB.onFileRefDone(port);
        }
        return ok(s);
    }

    public synchronized boolean inputData(int port, byte[] buf, int size) {
        PortState s = state(port);
        if (s == null || !check(s, s.source == SOURCE_STREAM, ERR_ORDER)
                || !check(s, buf != null && size >= 0 && size <= buf.length, ERR_PARAM)) {
            return false;
        }
        // The data is only counted and handed to the pre-record callback. It is never parsed or
        // decoded, so any bytes are accepted.
        s.inputBytes += size;
        if (s.preRecord && s.preRecordCB != null) {
            s.preRecordCB.onPreRecord(port, buf, size);
        }
        return ok(s);
    }

    public synchronized boolean resetSourceBuffer(int port) {
        PortState s = state(port);
        if (s == null || !check(s, s.source == SOURCE_STREAM, ERR_ORDER)) {
            return false;
        }
        s.inputBytes = 0;
        return ok(s);
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        PortState s = state(port);
        if (s == null || !check(s, s.source != SOURCE_NONE, ERR_ORDER)) {
            return false;
        }
        if (holder != null) {
            s.windows.put(0, holder);
        }
        if (!s.playing) {
            s.playing = true;
            s.paused = false;
            s.speed = 0;
            s.positionMs = 0;
            s.anchorAt = SystemClock.elapsedRealtime();
            if (s.source == SOURCE_STREAM) {
                s.startWall = System.currentTimeMillis();
            }
        }
        return ok(s);
    }

    public synchronized boolean stop(int port) {
        PortState s = state(port);
        if (s == null || !check(s, s.source != SOURCE_NONE, ERR_ORDER)) {
            return false;
        }
        stopPlaying(port, s);
        return ok(s);
    }

    public synchronized boolean closeStream(int port) {
        return close(port, SOURCE_STREAM);
    }

    public synchronized boolean closeFile(int port) {
        return close(port, SOURCE_FILE);
    }

    public synchronized boolean pause(int port, int pause) {
        PortState s = playingState(port);
        if (s == null) {
            return false;
        }
        boolean toPause = pause != 0;
        if (toPause != s.paused) {
            s.positionMs = position(s);
            s.anchorAt = toPause ? -1 : SystemClock.elapsedRealtime();
            s.paused = toPause;
        }
        return ok(s);
    }

    public synchronized boolean fast(int port) {
        return changeSpeed(port, 1);
    }

    public synchronized boolean slow(int port) {
        return changeSpeed(port, -1);
    }

    public synchronized boolean refreshPlay(int port) {
        PortState s = playingState(port);
        return s != null && ok(s);
    }

    public synchronized int getPlayedTime(int port) {
        PortState s = playingState(port);
        if (s == null) {
            return -1;
        }
        long ms = position(s);
        // The real player raises the end callback from its own thread when playback reaches the
        // end. Here it fires only when a caller polls this method after the position passes the
        // file's length, and endTold keeps it to once until a seek.
        if (s.source == SOURCE_FILE && ms >= s.fileSeconds * 1000) {
            ms = s.fileSeconds * 1000;
            if (!s.endTold) {
                s.endTold = true;
                if (s.endCB != null) {
                    s.endCB.onPlayEnd(port);
                }
            }
        }
        ok(s);
        return (int) (ms / 1000);
    }

    public synchronized boolean setPlayedTimeEx(int port, int time) {
        PortState s = playingState(port);
        if (s == null || !check(s, time >= 0 && (s.source != SOURCE_FILE || time <= s.fileSeconds * 1000), ERR_PARAM)) {
            return false;
        }
        s.positionMs = time;
        s.anchorAt = s.paused ? -1 : SystemClock.elapsedRealtime();
        s.endTold = false;
        return ok(s);
    }

    public synchronized long getFileTime(int port) {
        PortState s = state(port);
        if (s == null || !check(s, s.source == SOURCE_FILE, ERR_ORDER)) {
            return 0;
        }
        ok(s);
        return s.fileSeconds;
    }

    /** The wall time of the frame being shown: the time the source started plus the played position. */
    public synchronized boolean getSystemTime(int port, MPSystemTime time) {
        PortState s = playingState(port);
        if (s == null || !check(s, time != null, ERR_PARAM)) {
            return false;
        }
        Calendar c = Calendar.getInstance(TIME_ZONE);
        c.setTimeInMillis(s.startWall + position(s));
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DAY_OF_MONTH);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        time.ms = c.get(Calendar.MILLISECOND);
        return ok(s);
    }

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        PortState s = playingState(port);
        if (s == null || !check(s, width != null && height != null, ERR_PARAM)) {
            return false;
        }
        // Always 352 by 288, whatever was opened, where the real player reports the size of the
        // decoded picture.
        width.value = PICTURE_WIDTH;
        height.value = PICTURE_HEIGHT;
        return ok(s);
    }

    public synchronized boolean getBMP(int port, byte[] buf, int size, MPInteger picSize) {
        PortState s = playingState(port);
        return s != null && copyPicture(s, bmp(), buf, size, picSize);
    }

    public synchronized boolean getBmpEx(int port, byte[] buf, int size, MPInteger picSize) {
        return getBMP(port, buf, size, picSize);
    }

    public synchronized boolean getJPEG(int port, byte[] buf, int size, MPInteger picSize) {
        PortState s = playingState(port);
        if (s == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE_COLOUR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return copyPicture(s, out.toByteArray(), buf, size, picSize);
    }

    /**
     * Only records which port has sound. No audio is played.
     */
    public synchronized boolean playSound(int port) {
        PortState s = playingState(port);
        if (s == null) {
            return false;
        }
        mSoundPort = port;
        return ok(s);
    }

    public synchronized boolean stopSound() {
        if (mSoundPort < 0) {
            mLastError = ERR_ORDER;
            return false;
        }
        mSoundPort = -1;
        mLastError = ERR_NONE;
        return true;
    }

    public synchronized boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        PortState s = state(port);
        if (s == null || !check(s, regionNum >= 0, ERR_PARAM)) {
            return false;
        }
        if (holder == null) {
            s.windows.remove(regionNum);
        } else {
            // Windows are only kept in the map. Nothing is ever drawn into them.
            s.windows.put(regionNum, holder);
        }
        return ok(s);
    }

    public synchronized boolean setDisplayRegion(int port, int regionNum, MPRect region, SurfaceHolder holder, int enable) {
        PortState s = state(port);
        if (s == null || !check(s, regionNum >= 0, ERR_PARAM)) {
            return false;
        }
        if (enable == 0 || region == null) {
            s.regions.remove(regionNum);
        } else {
            if (!check(s, region.right > region.left && region.bottom > region.top, ERR_PARAM)) {
                return false;
            }
            s.regions.put(regionNum, region);
        }
        if (holder != null) {
            s.windows.put(regionNum, holder);
        }
        return ok(s);
    }

    public synchronized boolean setWindowTransparency(int port, int transparency) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        // Stored only; transparency, sync group, display buffers and decode frame type change
        // nothing else in this class.
        s.transparency = transparency;
        return ok(s);
    }

    public synchronized boolean setSycGroup(int port, int group) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.syncGroup = group;
        return ok(s);
    }

    public synchronized boolean setHardDecode(int port, int enable) {
        PortState s = state(port);
        if (s == null || !check(s, !s.playing, ERR_ORDER)) {
            return false;
        }
        s.hardDecode = enable;
        return ok(s);
    }

    /** 1 for hardware decoding, 0 for software, -1 for a port that is not allocated. */
    public synchronized int getDecoderType(int port) {
        PortState s = state(port);
        // Answers from the flag stored by setHardDecode alone, not from any decoder actually
        // running.
        return s == null ? -1 : (s.hardDecode != 0 ? 1 : 0);
    }

    public synchronized boolean setDisplayBuf(int port, int bufNum) {
        PortState s = state(port);
        if (s == null || !check(s, bufNum > 0, ERR_PARAM)) {
            return false;
        }
        s.displayBuf = bufNum;
        return ok(s);
    }

    public synchronized boolean setDecodeFrameType(int port, int type) {
        PortState s = state(port);
        if (s == null || !check(s, type >= 0, ERR_PARAM)) {
            return false;
        }
        s.decodeFrameType = type;
        return ok(s);
    }

    public synchronized boolean setSecretKey(int port, int keyType, byte[] key, int keyLen) {
        PortState s = state(port);
        if (s == null || !check(s, key != null && keyLen > 0 && keyLen <= key.length * 8, ERR_PARAM)) {
            return false;
        }
        // keyType and keyLen are checked but otherwise ignored, and the key decrypts nothing. Only
        // a copy of the whole array is kept.
        s.secretKey = key.clone();
        return ok(s);
    }

    public synchronized boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB cb) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.endCB = cb;
        return ok(s);
    }

    public synchronized boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB cb) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.fileRefCB = cb;
        return ok(s);
    }

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB cb) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.displayCB = cb;
        return ok(s);
    }

    public synchronized boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB cb) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.preRecordCB = cb;
        return ok(s);
    }

    public synchronized boolean setPreRecordFlag(int port, boolean enable) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.preRecord = enable;
        return ok(s);
    }

    public synchronized boolean renderPrivateData(int port, int enable, int mask) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.privateDataMask = enable != 0 ? s.privateDataMask | mask : s.privateDataMask & ~mask;
        return ok(s);
    }

    public synchronized boolean skipErrorData(int port, int enable) {
        PortState s = state(port);
        if (s == null) {
            return false;
        }
        s.skipErrorData = enable != 0;
        return ok(s);
    }

    /** Opens a fisheye-correction sub-window on a playing port and returns its number (-1 on error). */
    public synchronized int getPortFEC(int port, int place, int correctType) {
        PortState s = playingState(port);
        if (s == null) {
            return -1;
        }
        // place and correctType are ignored. Sub-window numbers simply count up from 1 for each
        // port, and no correction is done on anything.
        int fecPort = s.nextFecPort++;
        s.fecWindows.put(fecPort, null);
        ok(s);
        return fecPort;
    }

    public synchronized boolean setWnd(int port, int fecPort, SurfaceHolder holder) {
        PortState s = state(port);
        if (s == null || !check(s, s.fecWindows.containsKey(fecPort), ERR_PARAM)) {
            return false;
        }
        s.fecWindows.put(fecPort, holder);
        return ok(s);
    }

    public synchronized boolean delPortFEC(int port, int fecPort) {
        PortState s = state(port);
        if (s == null || !check(s, s.fecWindows.containsKey(fecPort), ERR_PARAM)) {
            return false;
        }
        s.fecWindows.remove(fecPort);
        s.fecRotations.remove(fecPort);
        return ok(s);
    }

    public synchronized boolean enableFEC(int port) {
        PortState s = playingState(port);
        if (s == null) {
            return false;
        }
        s.fecEnabled = true;
        return ok(s);
    }

    public synchronized boolean disableFEC(int port) {
        PortState s = state(port);
        if (s == null || !check(s, s.fecEnabled, ERR_ORDER)) {
            return false;
        }
        s.fecEnabled = false;
        return ok(s);
    }

    public synchronized boolean setFish3DRotate(int port, int fecPort, SRTRANS_PARAM param) {
        PortState s = state(port);
        if (s == null || !check(s, s.fecWindows.containsKey(fecPort), ERR_PARAM)
                || !check(s, param != null && param.srtransElement != null, ERR_PARAM)) {
            return false;
        }
        // The rotation is only stored against the sub-window, with no view changed.
        s.fecRotations.put(fecPort, param);
        return ok(s);
    }

    private PortState state(int port) {
        PortState s = port >= 0 && port < MAX_PORTS ? mPorts[port] : null;
        if (s == null) {
            mLastError = ERR_PARAM;
        }
        return s;
    }

    private PortState playingState(int port) {
        PortState s = state(port);
        return s != null && check(s, s.playing, ERR_ORDER) ? s : null;
    }

    private static boolean check(PortState s, boolean condition, int error) {
        if (!condition) {
            s.lastError = error;
        }
        return condition;
    }

    private static boolean ok(PortState s) {
        s.lastError = ERR_NONE;
        return true;
    }

    private boolean close(int port, int source) {
        PortState s = state(port);
        if (s == null || !check(s, s.source == source, ERR_ORDER)) {
            return false;
        }
        stopPlaying(port, s);
        s.source = SOURCE_NONE;
        s.inputBytes = 0;
        s.fileSeconds = 0;
        return ok(s);
    }

    private void stopPlaying(int port, PortState s) {
        s.playing = false;
        s.paused = false;
        s.speed = 0;
        s.positionMs = 0;
        s.anchorAt = -1;
        s.fecEnabled = false;
        s.fecWindows.clear();
        s.fecRotations.clear();
        if (mSoundPort == port) {
            mSoundPort = -1;
        }
    }

    /** Played milliseconds: speed n plays at 2^n times (n from -4 to 4). */
    private static long position(PortState s) {
        if (s.anchorAt < 0) {
            return s.positionMs;
        }
        long elapsed = SystemClock.elapsedRealtime() - s.anchorAt;
        return s.positionMs + (s.speed >= 0 ? elapsed << s.speed : elapsed >> -s.speed);
    }

    private boolean changeSpeed(int port, int step) {
        PortState s = playingState(port);
        if (s == null || !check(s, Math.abs(s.speed + step) <= MAX_SPEED, ERR_SPEED)) {
            return false;
        }
        s.positionMs = position(s);
        s.anchorAt = s.paused ? -1 : SystemClock.elapsedRealtime();
        s.speed += step;
        return ok(s);
    }

    private static boolean copyPicture(PortState s, byte[] picture, byte[] buf, int size, MPInteger picSize) {
        if (!check(s, buf != null && picSize != null, ERR_PARAM)
                || !check(s, picture.length <= Math.min(size, buf.length), ERR_BUF_SMALL)) {
            return false;
        }
        System.arraycopy(picture, 0, buf, 0, picture.length);
        picSize.value = picture.length;
        return ok(s);
    }

    /** A 24-bit BMP file of the picture size in the plain colour. */
    private static byte[] bmp() {
        int rowSize = (PICTURE_WIDTH * 3 + 3) & ~3;
        int dataSize = rowSize * PICTURE_HEIGHT;
        byte[] b = new byte[54 + dataSize];
        b[0] = 'B';
        b[1] = 'M';
        putInt(b, 2, b.length);
        putInt(b, 10, 54);
        putInt(b, 14, 40);
        putInt(b, 18, PICTURE_WIDTH);
        putInt(b, 22, PICTURE_HEIGHT);
        b[26] = 1;
        b[28] = 24;
        putInt(b, 34, dataSize);
        for (int y = 0; y < PICTURE_HEIGHT; y++) {
            for (int x = 0; x < PICTURE_WIDTH; x++) {
                int i = 54 + y * rowSize + x * 3;
                b[i] = (byte) PICTURE_COLOUR;
                b[i + 1] = (byte) (PICTURE_COLOUR >> 8);
                b[i + 2] = (byte) (PICTURE_COLOUR >> 16);
            }
        }
        return b;
    }

    private static void putInt(byte[] b, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
