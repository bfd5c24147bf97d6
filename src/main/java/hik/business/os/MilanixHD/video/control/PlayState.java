/*
 * Holds play state at two levels. Static fields are shared by all windows: play mode, window
 * layout, decode and private-data flags, walkie status, first-frame and suspended flags, and the
 * PlaybackStateHolder used for sync playback. setPlayMode and setWindowMode also notify their
 * observables; the other static setters only assign. Each instance belongs to one window and
 * tracks its resource, stream and function flags plus one PtzStatus and one PlaybackTimeline.
 * Changing the resource resets the timeline, and the PTZ, record and fisheye setters publish the
 * new value through PlayFunctionObservable2. Several getters are aliases that read the same field.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable2;
import hik.business.os.MilanixHD.video.business.observable.PlayModeObservable;
import hik.business.os.MilanixHD.video.business.observable.WindowModeObservable;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.constant.play.FEC_CORRECT_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.WALKIE_STATUS;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.common.os.hikcentral.widget.DirectionView;

public class PlayState {
    private static PLAY_MODE playMode = PLAY_MODE.PLAY_MODE_LIVEVIEW;
    private static WindowGroup.WINDOW_MODE windowMode = WindowGroup.WINDOW_MODE.ONE;
    private static boolean hardDecode = false;
    private static boolean renderPrivateData = false;
    private static WALKIE_STATUS walkieStatus = WALKIE_STATUS.NONE;
    private static boolean firstFrame = false;
    private static boolean suspended = false;
    /**
     * One holder for every window; PlayController resets it when the window count drops to one or
     * the mode leaves playback.
     */
    private static PlaybackStateHolder stateHolder = new PlaybackStateHolder();
    /**
     * Video info of currentControl, kept in step by setCurrentControl; null when there is no
     * resource.
     */
    private CameraLink currentPlayParam;
    /**
     * Cleared by every call to setCurrentPlayParam.
     */
    private boolean playbackOnly;
    private CameraResource currentControl;
    private boolean ptzActive;
    private boolean recordActive;
    private WALKIE_STATUS walkieState = WALKIE_STATUS.NONE;
    private FEC_CORRECT_TYPE fecType = FEC_CORRECT_TYPE.FEC_CORRECT_TYPE_NONE;
    private STREAM_TYPE streamType = STREAM_TYPE.STREAM_SUB;
    private boolean regionActive = false;
    private boolean captureActive;
    private boolean alarmActive;
    private boolean zoomActive = false;
    private boolean soundActive = false;
    private boolean infoShown = false;
    private boolean fisheyeActive;
    /**
     * Created once per instance and never reassigned; the alias getters further down return this
     * same object.
     */
    private PtzStatus session = new PtzStatus();
    /**
     * Created once per instance and never reassigned, so every timeline getter returns this one
     * object.
     */
    private PlaybackTimeline cache = new PlaybackTimeline();

    /**
     * Resets only play mode, hardDecode and the state holder. Window mode, walkie status,
     * suspended, first-frame and dialog flags keep their values. Play mode is assigned directly,
     * so PlayModeObservable is not notified.
     */
    public static void reset() {
        playMode = PLAY_MODE.PLAY_MODE_LIVEVIEW;
        hardDecode = false;
        stateHolder.reset();
    }

    /**
     * The layout is stored before observers are notified, so an observer that calls getWindowMode
     * already sees the new value.
     */
    public static void setWindowMode(WindowGroup.WINDOW_MODE windowMode) {
        PlayState.windowMode = windowMode;
        WindowModeObservable.getInstance().notifyWindowMode(windowMode);
    }

    /**
     * Assigns before notifying, so PlayController's update sees the new mode through getPlayMode
     * as well.
     */
    public static void setPlayMode(PLAY_MODE playMode) {
        PlayState.playMode = playMode;
        PlayModeObservable.getInstance().notifyPlayMode(playMode);
    }

    /**
     * This and the following static setters only assign; no observer hears about these changes.
     */
    public static void setSuspended(boolean suspended) {
        PlayState.suspended = suspended;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static void setWalkieStatus(WALKIE_STATUS walkieStatus) {
        PlayState.walkieStatus = walkieStatus;
    }

    public static void setHardDecode(boolean hardDecode) {
        PlayState.hardDecode = hardDecode;
    }

    public static void setRenderPrivateData(boolean renderPrivateData) {
        PlayState.renderPrivateData = renderPrivateData;
    }

    public static void setFirstFrame(boolean firstFrame) {
        PlayState.firstFrame = firstFrame;
    }

    public static PLAY_MODE getPlayMode() {
        return playMode;
    }

    public static WindowGroup.WINDOW_MODE getWindowMode() {
        return windowMode;
    }

    public static boolean isHardDecode() {
        return hardDecode;
    }

    public static boolean isRenderPrivateData() {
        return renderPrivateData;
    }

    public static WALKIE_STATUS getWalkieStatus() {
        return walkieStatus;
    }

    public static boolean isFirstFrame() {
        return firstFrame;
    }

    public static PlaybackStateHolder getStateHolder() {
        return stateHolder;
    }

    public void setFecType(FEC_CORRECT_TYPE fecType) {
        this.fecType = fecType;
    }

    public void setStreamType(STREAM_TYPE streamType) {
        this.streamType = streamType;
    }

    /**
     * Writes this window's state and copies it into the static walkie status, so the last window
     * to update sets the shared value.
     */
    public void updateWalkieStatus(WALKIE_STATUS walkieState) {
        this.walkieState = walkieState;
        setWalkieStatus(this.walkieState);
    }

    /**
     * The play parameter is derived from the resource's video info, or is null for a null
     * resource. Through setCurrentPlayParam, this also clears playbackOnly and resets the
     * timeline.
     */
    public void setCurrentControl(CameraResource currentControl) {
        this.currentControl = currentControl;
        CameraResource cameraResource = this.currentControl;
        setCurrentPlayParam(cameraResource != null ? cameraResource.getVideoInfo() : null);
    }

    /**
     * Any call, even with the same parameter, clears playbackOnly and resets the timeline, so
     * setPlaybackOnly must be called after it.
     */
    public void setCurrentPlayParam(CameraLink currentPlayParam) {
        this.currentPlayParam = currentPlayParam;
        this.playbackOnly = false;
        this.cache.reset();
    }

    /**
     * Drops the resource and its play parameter and leaves the timeline reset.
     */
    public void clearCurrent() {
        setCurrentControl(null);
        this.cache.reset();
    }

    /**
     * Stores the value first, then publishes PTZ with it; setRecordActive and setFisheyeActive
     * follow the same pattern for RECORD and FISHEYE_CORRECTION.
     */
    public void setPtzActive(boolean ptzActive) {
        this.ptzActive = ptzActive;
        PlayFunctionObservable2.getInstance().notifyPlayFunction(PlayFunction.PTZ, this.ptzActive);
    }

    public CameraResource getCurrentControl() {
        return this.currentControl;
    }

    public void setRecordActive(boolean recordActive) {
        this.recordActive = recordActive;
        PlayFunctionObservable2.getInstance().notifyPlayFunction(PlayFunction.RECORD, this.recordActive);
    }

    public CameraLink getPlayParam() {
        return this.currentPlayParam;
    }

    public void setFisheyeActive(boolean fisheyeActive) {
        this.fisheyeActive = fisheyeActive;
        PlayFunctionObservable2.getInstance().notifyPlayFunction(PlayFunction.FISHEYE_CORRECTION, this.fisheyeActive);
    }

    public void setPlaybackOnly(boolean playbackOnly) {
        this.playbackOnly = playbackOnly;
    }

    public boolean isPtzActive() {
        return this.ptzActive;
    }

    public PtzStatus getSession() {
        return this.session;
    }

    public void setRegionActive(boolean regionActive) {
        this.regionActive = regionActive;
    }

    public void setZoomActive(boolean zoomActive) {
        this.zoomActive = zoomActive;
    }

    public boolean isRecordActive() {
        return this.recordActive;
    }

    public WALKIE_STATUS getWalkieState() {
        return this.walkieState;
    }

    public void setSoundActive(boolean soundActive) {
        this.soundActive = soundActive;
    }

    public void setInfoShown(boolean infoShown) {
        this.infoShown = infoShown;
    }

    /**
     * True only for SUCCESS; isSoundDisabled applies the same test to the same field.
     */
    public boolean isWalkieSuccess() {
        return getWalkieState() == WALKIE_STATUS.SUCCESS;
    }

    public void setCaptureActive(boolean captureActive) {
        this.captureActive = captureActive;
    }

    public boolean isFisheyeActive() {
        return this.fisheyeActive;
    }

    public void setAlarmActive(boolean alarmActive) {
        this.alarmActive = alarmActive;
    }

    public boolean isPlaybackOnly() {
        return this.playbackOnly;
    }

    public STREAM_TYPE getStreamType() {
        return this.streamType;
    }

    public boolean isRegionActive() {
        return this.regionActive;
    }

    public boolean isZoomActive() {
        return this.zoomActive;
    }

    public boolean isSoundActive() {
        return this.soundActive;
    }

    public PlaybackTimeline getCache() {
        return this.cache;
    }

    public boolean isInfoShown() {
        return this.infoShown;
    }

    public boolean isCaptureActive() {
        return this.captureActive;
    }

    public boolean isAlarmActive() {
        return this.alarmActive;
    }

    /**
     * These four fields exist only per instance; enabled starts true, so a new window counts as
     * playable until setEnabled(false).
     */
    private boolean enabled = true;
    private boolean enlargeActive;
    private boolean linkageMessageArrived;
    private DirectionView.Direction direction = DirectionView.Direction.STOP;

    /**
     * Render private data (the rules drawn over the picture) follows the stored setting.
     */
    public static boolean needOpenRenderPrivateData() {
        return PreferenceStore.getInstance().isRenderPrivateDataOpening();
    }

    /**
     * Always the opposite of needOpenRenderPrivateData. Both read the stored preference at call
     * time; neither consults the static renderPrivateData flag.
     */
    public static boolean needCloseRenderPrivateData() {
        return !PreferenceStore.getInstance().isRenderPrivateDataOpening();
    }

    /** The camera played: the current play parameter. */
    public CameraLink getCamera() {
        return this.currentPlayParam;
    }

    /**
     * getCamera, getCurrentPlayParam and getPlayParam all return currentPlayParam.
     */
    public CameraLink getCurrentPlayParam() {
        return this.currentPlayParam;
    }

    /** The resource shown in the window (camera, door, car check unit). */
    public CameraResource getResource() {
        return this.currentControl;
    }

    /**
     * getSession, getPtzStatus and getFunctionState return the same PtzStatus.
     */
    public PtzStatus getPtzStatus() {
        return this.session;
    }

    /** The PTZ state; electronic zoom gestures are blocked while 3D zoom is on. */
    public PtzStatus getFunctionState() {
        return this.session;
    }

    /**
     * getCache, getTimeline, getPlaybackInfo and getPlaybackTimeline return the single
     * PlaybackTimeline, so a change made through one is seen through all of them.
     */
    public PlaybackTimeline getTimeline() {
        return this.cache;
    }

    public PlaybackTimeline getPlaybackInfo() {
        return this.cache;
    }

    public PlaybackTimeline getPlaybackTimeline() {
        return this.cache;
    }

    public DirectionView.Direction getDirection() {
        return this.direction;
    }

    public void setDirection(DirectionView.Direction direction) {
        this.direction = direction;
    }

    /**
     * Same flag as isRecordActive; it can be written only through setRecordActive, which also
     * notifies.
     */
    public boolean isRecording() {
        return this.recordActive;
    }

    /** Whether the window may play (false for a resource that can't be previewed). */
    public boolean isPlayable() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnlargeOn() {
        return this.enlargeActive;
    }

    public void setEnlargeActive(boolean enlargeActive) {
        this.enlargeActive = enlargeActive;
    }

    /** Whether the picture is electronically zoomed. */
    public boolean isZoomed() {
        return this.zoomActive;
    }

    /**
     * Writes zoomActive, the field that setZoomActive also sets.
     */
    public void setZoomed(boolean zoomed) {
        this.zoomActive = zoomed;
    }

    /** Sound is off while two-way audio talks. */
    public boolean isSoundDisabled() {
        return this.walkieState == WALKIE_STATUS.SUCCESS;
    }

    /**
     * False when the session has no server; otherwise asks the server whether RETRIEVAL is
     * supported.
     */
    public boolean isRetrievalSupported() {
        return ServerSession.getInstance().getServer() != null
                && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.RETRIEVAL);
    }

    /** Whether a snapshot is refreshed when the windows sync. */
    public boolean isSnapshotRefreshedOnSync() {
        // Reads captureActive, the field that setCaptureActive writes.
        return this.captureActive;
    }

    /** Whether the vehicle-check switch (the original picture) is on. */
    public boolean isCarCheckOriginal() {
        // Reads infoShown, so setInfoShown and setCarCheckOriginal write one shared field.
        return this.infoShown;
    }

    public void setCarCheckOriginal(boolean flag) {
        this.infoShown = flag;
    }

    /** Whether a vehicle message arrived for the window (a vehicle can be added). */
    public boolean isVehicleMessageArrived() {
        // Reads alarmActive, so setAlarmActive and setVehicleMessageArrived write one shared flag.
        return this.alarmActive;
    }

    public void setVehicleMessageArrived(boolean flag) {
        this.alarmActive = flag;
    }

    /** Whether a linkage message arrived for the window. */
    public boolean isLinkageMessageArrived() {
        return this.linkageMessageArrived;
    }

    public void setLinkageMessageArrived(boolean flag) {
        this.linkageMessageArrived = flag;
    }
}
