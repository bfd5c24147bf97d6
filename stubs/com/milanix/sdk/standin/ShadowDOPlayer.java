// Stands in for the SDK's native player (DOPlayer): live view and playback start for an online
// camera of the in-memory platform and fail with the SDK's error otherwise; nothing is decoded.
// A snapshot writes a real JPEG file, a recording a real file at the path the app gives.
package com.milanix.sdk.standin;

import android.view.SurfaceView;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Point;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.Size;
import com.milanix.sdk.param.XCTime;
import com.milanix.sdk.player.DOPlayer;
import com.milanix.sdk.player.adapter.AndroidPlayM4Adapter;
import com.milanix.sdk.player.adapter.PlayerCallbackAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOPlayer.class)
public class ShadowDOPlayer {

    /** Play states (PlayStatus) and modes (PlayMode). */
    private static final int STOPPED = 0;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int LIVE = 0;
    private static final int PLAYBACK = 1;
    private static final int UNKNOWN = 255;

    @RealObject
    private DOPlayer real;

    private PlayerCallbackAdapter callback;
    private SurfaceView view;
    private Platform.Res camera;
    private int state = STOPPED;
    private int mode = UNKNOWN;
    /** The power of two of the playback speed (PLAYBACK_SPEED's index: -2 is 1/4x, 0 normal). */
    private int speed;
    private int streamType;
    private String recordPath;
    /** The playback time shown at startedAt (the last start, seek, pause, resume or speed change). */
    private long playbackStart;
    private long startedAt;
    private long traffic;
    private int syncChannel = -1;

    @Implementation
    protected boolean init(AndroidPlayM4Adapter adapter, PlayerCallbackAdapter callback, int channelCount,
                           SurfaceView[] views, boolean isVT, boolean useHardware) {
        this.callback = callback;
        this.view = views != null && views.length > 0 ? views[0] : null;
        return true;
    }

    /** Checks the camera can be played with the permission; fills the error otherwise. */
    static boolean playable(DOCamera cam, int permission, ErrorInfo error) {
        Platform p = Platform.get();
        Platform.Res r = Platform.get().rec(cam, Platform.Res.class);
        if (!p.session(error)) {
            return false;
        }
        if (r == null || p.resource(r.id) == null) {
            return Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
        }
        if (!r.online) {
            return Platform.fail(error, ErrorDefine.ERROR_DVR_CHANNEL_NETWORK_CONNECT_ERROR());
        }
        return p.permitted(permission) || Platform.fail(error, ErrorDefine.ERROR_PERMISSION_DENIED());
    }

    private boolean start(DOCamera cam, int permission, int newMode, ErrorInfo error) {
        boolean ok = playable(cam, permission, error);
        if (ok) {
            camera = Platform.get().rec(cam, Platform.Res.class);
            state = PLAYING;
            mode = newMode;
            startedAt = System.currentTimeMillis();
        } else {
            state = STOPPED;
        }
        if (callback != null) {
            callback.didFinishStart(real, view, error);
        }
        return ok;
    }

    @Implementation
    protected boolean startLiveView(DOCamera cam, int streamType, String key) {
        this.streamType = streamType;
        return start(cam, 0, LIVE, new ErrorInfo());
    }

    @Implementation
    protected boolean startPlayback(DOCamera cam, int decodeInfoIndex, XCTime startTime, XCTime endTime,
                                    DORecordPosition range, String secretKey, boolean isTimeSlice) {
        ErrorInfo error = new ErrorInfo();
        if (playable(cam, 1, error) && !hasRecord(cam, range, startTime, endTime)) {
            Platform.fail(error, ErrorDefine.ERROR_NO_DATA());
            state = STOPPED;
            if (callback != null) {
                callback.didFinishStart(real, view, error);
            }
            return false;
        }
        playbackStart = startTime == null ? 0 : startTime.timeStamp;
        return start(cam, 1, PLAYBACK, error);
    }

    private static boolean hasRecord(DOCamera cam, DORecordPosition position, XCTime begin, XCTime end) {
        String id = Resources.of(cam).id;
        for (Platform.Record r : Platform.get().data.records) {
            if (r.camera.equals(id) && r.storage == Platform.storage(position) && (end == null || Platform.millis(r.begin) <= end.timeStamp)
                    && (begin == null || Platform.millis(r.end) >= begin.timeStamp)) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected boolean seek(DOCamera cam, int index, XCTime startTime, XCTime endTime, DORecordPosition range,
                           String recordPath, boolean isTimeSlice) {
        ErrorInfo error = new ErrorInfo();
        boolean ok = playable(cam, 1, error) && (hasRecord(cam, range, startTime, endTime)
                || Platform.fail(error, ErrorDefine.ERROR_NO_DATA()));
        if (ok) {
            // after the app's stop, a seek plays again from the new time
            state = PLAYING;
            mode = PLAYBACK;
            playbackStart = startTime == null ? 0 : startTime.timeStamp;
            startedAt = System.currentTimeMillis();
        }
        if (callback != null) {
            callback.didFinishSeek(real, view, error);
        }
        return ok;
    }

    @Implementation
    protected void stop() {
        if (recordPath != null) {
            stopRecord();
        }
        state = STOPPED;
        mode = UNKNOWN;
        if (callback != null) {
            callback.didFinishStop(real, new ErrorInfo());
        }
    }

    @Implementation
    protected void stopForMedia() {
        stop();
    }

    @Implementation
    protected void pause() {
        ErrorInfo error = new ErrorInfo();
        if (state == PLAYING) {
            mark();
            state = PAUSED;
        } else {
            Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        if (callback != null) {
            callback.didFinishPause(real, error);
        }
    }

    @Implementation
    protected void resume() {
        ErrorInfo error = new ErrorInfo();
        if (state == PAUSED) {
            mark();
            state = PLAYING;
        } else {
            Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        if (callback != null) {
            callback.didFinishResume(real, error);
        }
    }

    @Implementation
    protected void changePlaySpeed(int newSpeed) {
        ErrorInfo error = new ErrorInfo();
        if (mode == PLAYBACK && state != STOPPED) {
            mark();
            speed = newSpeed;
        } else {
            Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        if (callback != null) {
            callback.didFinishChangeSpeed(real, speed, error);
        }
    }

    @Implementation
    protected boolean changeVideoQuality(DOCamera cam, int newStreamType) {
        ErrorInfo error = new ErrorInfo();
        boolean ok = state != STOPPED || Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        if (ok) {
            streamType = newStreamType;
        }
        if (callback != null) {
            callback.didFinishChangingVideoQuality(real, streamType, view, error);
        }
        return ok;
    }

    @Implementation
    protected boolean openAudio() {
        return state != STOPPED;
    }

    @Implementation
    protected void closeAudio() {
    }

    @Implementation
    protected int getStreamType() {
        return streamType;
    }

    @Implementation
    protected int getPlayMode() {
        return mode;
    }

    @Implementation
    protected int getPlayState() {
        return state;
    }

    /** Bytes received so far: a steady rate while playing. */
    @Implementation
    protected long getByteTraffic() {
        if (state == PLAYING) {
            traffic += 64 * 1024;
        }
        return traffic;
    }

    /** The playback time shown now: it runs at the speed while playing and stands still otherwise. */
    private long playbackTime() {
        long elapsed = state == PLAYING ? System.currentTimeMillis() - startedAt : 0;
        return playbackStart + (long) (elapsed * Math.pow(2, speed));
    }

    private void mark() {
        playbackStart = playbackTime();
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    protected XCTime getOsdDate() {
        return Platform.deviceXc(mode == PLAYBACK ? playbackTime() : System.currentTimeMillis());
    }

    @Implementation
    protected Size getPictureSize(ErrorInfo error) {
        Size size = new Size();
        if (state == STOPPED) {
            Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
            return size;
        }
        size.width = 320;
        size.height = 180;
        return size;
    }

    @Implementation
    protected boolean snapshot(String path, ErrorInfo error) {
        if (state == STOPPED || camera == null) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        return Images.write(path, Images.jpeg(camera.name), false)
                || Platform.fail(error, ErrorDefine.ERROR_PLAY_OUT_OF_SPACE());
    }

    @Implementation
    protected boolean snapshotForElectricZoom(String path, ErrorInfo error) {
        return snapshot(path, error);
    }

    /** Records into the file the app names through its callback. */
    @Implementation
    protected boolean startRecord() {
        if (state == STOPPED || camera == null || callback == null || !Platform.get().permitted(3)) {
            return false;
        }
        String path = callback.needAnotherFile(real);
        if (!Images.write(path, Images.jpeg(camera.name), false)) {
            callback.recordErrorOccurred(real, ErrorDefine.ERROR_PLAY_OUT_OF_SPACE());
            return false;
        }
        recordPath = path;
        return true;
    }

    @Implementation
    protected void stopRecord() {
        if (recordPath != null && camera != null) {
            Images.write(recordPath, Images.jpeg(camera.name), true);
        }
        recordPath = null;
    }

    @Implementation
    protected boolean fecCorrect_Open(int correctionType, int viewMode, ErrorInfo error) {
        return camera != null && (camera.abilities.contains(17) || camera.abilities.contains(20))
                || Platform.fail(error, ErrorDefine.ERROR_DEVICE_NOT_SUPPORT());
    }

    @Implementation
    protected void fecCorrect_Close() {
    }

    @Implementation
    protected boolean fecCorrect_3DRotate_Position(Point pos, ErrorInfo error) {
        return state != STOPPED || Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
    }

    @Implementation
    protected boolean fecCorrect_3DRotate_Scale(float zoom, ErrorInfo error) {
        return state != STOPPED || Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
    }

    @Implementation
    protected boolean electricZoom(Rect src, Rect dst, ErrorInfo error) {
        return state != STOPPED || Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
    }

    @Implementation
    protected void closeElectricZoom() {
    }

    @Implementation
    protected boolean openRenderPrivateData(ErrorInfo error) {
        return state != STOPPED || Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
    }

    @Implementation
    protected boolean closeRenderPrivateData(ErrorInfo error) {
        return true;
    }

    /** Transcoded playback: a camera that can transcode, with records in the range. */
    @Implementation
    protected boolean playConvert(DOCamera cam, DORecordPosition range, XCTime startTime, XCTime endTime,
                                  int encodeType, int bitRate, int width, int height) {
        ErrorInfo error = new ErrorInfo();
        Platform.Res r = Platform.get().rec(cam, Platform.Res.class);
        boolean ok = playable(cam, 1, error)
                && (r.transcode || Platform.fail(error, ErrorDefine.ERROR_DEVICE_NOT_SUPPORT()))
                && (hasRecord(cam, range, startTime, endTime) || Platform.fail(error, ErrorDefine.ERROR_NO_DATA()));
        if (ok) {
            camera = r;
            state = PLAYING;
            mode = PLAYBACK;
            playbackStart = startTime == null ? 0 : startTime.timeStamp;
            startedAt = System.currentTimeMillis();
        }
        if (callback != null) {
            callback.didFinishPlayConvert(real, view, error);
        }
        return ok;
    }

    /** Plays back in step with the media channel; needs a playback under way. */
    @Implementation
    protected boolean openSynchronousPlayBackForMedia(int mediaChannelIndex, ErrorInfo error) {
        if (mode != PLAYBACK || state == STOPPED) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        syncChannel = mediaChannelIndex;
        return true;
    }

    @Implementation
    protected void closeSynchronousPlayBackForMedia() {
        syncChannel = -1;
    }
}
