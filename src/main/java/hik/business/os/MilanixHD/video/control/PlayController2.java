/*
 * Handles the player SDK's callbacks and supplies the polling time value for one play window. A
 * successful start sets the render private data mode from PlayState, registers this controller
 * with PollingManager and logs the event. A failed stop, or onPlayError, unregisters it and shows
 * the error text in the window. The snapshot, record, zoom and fisheye helpers are created on the
 * first call of their start method, reused after that, and released in releaseTasks. The PTZ,
 * playback and lifecycle hooks do nothing here.
 */
package hik.business.os.MilanixHD.video.control;

import android.view.SurfaceView;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;
import com.milanix.sdk.player.IDOPlayerCallback;

import hik.business.os.MilanixHD.video.business.PollingManager;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable2;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.PlaybackLogger;

import java.util.Calendar;

public class PlayController2 implements IDOPlayerCallback, PollingManager.TimeProvider {

    private static String TAG = "PlayControl";
    /**
     * Player that the helpers are built with when first created; getTime returns 0 and both sound
     * methods return early while it is null.
     */
    protected DOPlayer player;

    /**
     * Window whose status, play model, surface and text this controller reads and updates.
     */
    protected PlayWindowController window;
    /**
     * Helpers built by the start methods and released and set to null by releaseTasks.
     */
    private SnapshotControl snapshotControl;
    private RecordController recordController;
    private ElectricZoomControl electricZoomControl;
    private FishEyeCorrectControl fishEyeCorrectControl;

    public PlayController2(PlayWindowController window) {
        this.window = window;
    }


    @Override
    public void didFinishStart(DOPlayer doPlayer, SurfaceView surfaceView, ErrorInfo errorInfo) {
        Logger.info(TAG, "didFinishStart");
        // A failed start only logs, so the controller is not registered for polling.
        if (ErrorFactory.isSuccess(errorInfo)) {
            // Render private data ends open only when needOpenRenderPrivateData holds and
            // needCloseRenderPrivateData does not; every other case closes it. The ErrorInfo
            // results are not checked.
            if (PlayState.needCloseRenderPrivateData()) {
                ErrorInfo info = new ErrorInfo();
                doPlayer.closeRenderPrivateData(info);
            } else if (PlayState.needOpenRenderPrivateData()) {
                ErrorInfo ok = new ErrorInfo();
                doPlayer.openRenderPrivateData(ok);
            } else {
                ErrorInfo info = new ErrorInfo();
                doPlayer.closeRenderPrivateData(info);
            }
            Logger.info(TAG, "didFinishStart：" + doPlayer.getStreamType());
            // Registering here means polling runs only after a successful start; onPlayError and
            // stopAll remove the registration.
            registerObserver();
            PlaybackLogger.logPlaybackEvent(doPlayer.getStreamType(), PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW);
        }

    }

    @Override
    public void didFinishStop(DOPlayer doPlayer, ErrorInfo errorInfo) {

        Logger.info(TAG, "didFinishStop");
        // On a failed stop the media is stopped directly, and onPlayError then unregisters from
        // polling and shows the message.
        if (!ErrorFactory.isSuccess(errorInfo)) {
            doPlayer.stopForMedia();
            onPlayError(doPlayer, errorInfo);
        }
    }

    @Override
    public void didFinishPause(DOPlayer doPlayer, ErrorInfo errorInfo) {
        Logger.info(TAG, "didFinishPause");

    }

    @Override
    public void didFinishResume(DOPlayer doPlayer, ErrorInfo errorInfo) {
        Logger.info(TAG, "didFinishResume");

    }

    @Override
    public void didFinishSeek(DOPlayer doPlayer, SurfaceView surfaceView, ErrorInfo errorInfo) {
        Logger.info(TAG, "didFinishSeek");

    }

    @Override
    public void didFinishChangeSpeed(DOPlayer doPlayer, int i, ErrorInfo errorInfo) {
        Logger.info(TAG, "didFinishChangeSpeed");

    }

    @Override
    public void didFinishPlayConvert(DOPlayer doPlayer, SurfaceView surfaceView, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishPlayBack(DOPlayer doPlayer) {

    }

    @Override
    public void didFinishOpenSycGroup(DOPlayer doPlayer, SurfaceView surfaceView, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishCloseSycGroup(DOPlayer doPlayer) {

    }


    @Override
    public void didFinishChangingVideoQuality(DOPlayer doPlayer, int streamTypeValue, SurfaceView surfaceView, ErrorInfo errorInfo) {
        // Converts the SDK's integer before passing it on; for example, the sub stream's value
        // gives STREAM_SUB.
        onVideoQualityChanged(doPlayer, streamTypeOf(streamTypeValue), surfaceView, errorInfo);
    }

    // Unknown values fall back to the main stream
    private STREAM_TYPE streamTypeOf(int value) {
        STREAM_TYPE streamType = STREAM_TYPE.STREAM_MAIN;
        if (value == STREAM_TYPE.STREAM_MAIN.getValue())
            streamType = STREAM_TYPE.STREAM_MAIN;
        else if (value == STREAM_TYPE.STREAM_SUB.getValue())
            streamType = STREAM_TYPE.STREAM_SUB;
        return streamType;

    }

    public void onVideoQualityChanged(DOPlayer player, STREAM_TYPE streamType, SurfaceView surface, ErrorInfo error) {

        Logger.info(TAG, "didFinishChangingVideoQuality");
        // An idle window ignores the completion.
        if (window.getStatus() == WindowStatus.IDLE) {
            return;
        }

        // A pending play request is completed like a regular start
        if (window.getStatus() == WindowStatus.REQUEST_PLAYING) {
            didFinishStart(player, surface, error);
            return;
        }

        // The switch counts as successful only if the error equals ErrorFactory.success(), and the
        // message is read only on failure.
        boolean success = ErrorFactory.isSameError(ErrorFactory.success(), error);
        String msg = "";
        if (!success) {
            msg = ErrorMessages.getErrorMessage(error);
        }

        // Same render private data choice as in didFinishStart.
        if (PlayState.needCloseRenderPrivateData()) {
            ErrorInfo info = new ErrorInfo();
            player.closeRenderPrivateData(info);
        } else if (PlayState.needOpenRenderPrivateData()) {
            ErrorInfo info = new ErrorInfo();
            player.openRenderPrivateData(info);
        } else {
            ErrorInfo info = new ErrorInfo();
            player.closeRenderPrivateData(info);
        }

        // The new surface is set on both outcomes, but the stream type is stored only on success,
        // so a failed switch keeps the previous one.
        window.setSurfaceView(surface);
        if (!success) {
            window.onStreamSwitch(success, msg);
        } else {
            window.getPlayModel().setStreamType(streamType);
            window.onStreamSwitch(success, msg);
            // After a successful switch, sound is reopened only while a region is active, walkie
            // talk has not succeeded and the window is playing.
            if (window.getPlayModel().isRegionActive() &&
                    !window.getPlayModel().isWalkieSuccess() && window.isPlaying()) {
                enableSound();
            }
        }


    }

    /**
     * The PTZ, stream, speed, calendar and reset hooks have no behavior here.
     */
    public void onZoom(PTZ.ZOOM zoom) {
    }

    public void onZoom3D(PTZ.ZOOM_3D zoom3D) {
    }

    public void onMove(PTZ.MOVE move) {
    }

    public void onFocus(PTZ.FOCUS focus) {
    }

    public void onIris(PTZ.IRIS iris) {
    }

    public void onAutoPan(PTZ.AUTOPAN autoPan) {
    }

    public void onPreset(PTZ.PRESET preset, int index) {

    }


    public void onStreamType(STREAM_TYPE streamType) {

    }


    public void onPlaybackSpeed(PLAYBACK_SPEED speed) {
    }

    public void onCalendarChanged(Calendar calendar) {

    }

    public void onReset() {

    }

    @Override
    public void recordErrorOccurred(DOPlayer doPlayer, ErrorInfo errorInfo) {

    }

    /**
     * Removes this controller from polling and puts the error message into the window text.
     */
    public void onPlayError(DOPlayer doPlayer, ErrorInfo errorInfo) {
        Logger.info(TAG, "playErrorOccurred");
        unregisterObserver();
        String msg = ErrorMessages.getErrorMessage(errorInfo);
        window.setText(msg);
    }

    /**
     * Stops fisheye correction, the sync task and recording, and leaves the polling list last. The other calls are
     * empty hooks here and only act when a subclass overrides them.
     */
    public void stopAll() {

        onPlayPrepare();
        stopFishEye();
        stopSyncTask();
        pauseFileTask();
        onCaptureStop();
        onSoundChange();
        unregisterObserver();

    }

    /**
     * Builds the zoom control on first use with the current window and player, then opens zoom;
     * later calls reuse it until releaseTasks.
     */
    public void startSyncTask() {
        if (electricZoomControl == null) {
            electricZoomControl = new ElectricZoomControl(window, player);
        }
        electricZoomControl.openZoom();
    }


    public void onRecordStart() {

    }


    public void onCaptureStop() {

    }

    public void onWindowChange() {

    }

    @Override
    public long getFreeSpaceOfSandbox(DOPlayer doPlayer) {
        return CollectionUtil.getFreeSpace();
    }

    public void onPlayPrepare() {
    }

    public void onPlaybackStart() {

    }

    public void onPlaybackStop() {

    }

    public void onPlayStop() {

    }

    public void onSoundChange() {

    }


    public void onRecordReset() {

    }


    public DOPlayer getPlayer() {
        return player;
    }


    /**
     * Releases each helper that exists and sets it to null, so the next start method builds a new
     * one with the player held at that time.
     */
    public void releaseTasks() {
        if (snapshotControl != null) {
            snapshotControl.release();
            snapshotControl = null;
        }

        if (recordController != null) {
            recordController.release();
            recordController = null;
        }


        if (electricZoomControl != null) {
            electricZoomControl.release();
            electricZoomControl = null;
        }

        if (fishEyeCorrectControl != null) {
            fishEyeCorrectControl.release();
            fishEyeCorrectControl = null;
        }

    }

    /**
     * Creates the snapshot helper on first use and takes a snapshot.
     */
    public void startPlayTask() {
        if (snapshotControl == null) {
            snapshotControl = new SnapshotControl(window, player);
        }
        snapshotControl.takeSnapshot();
    }

    /**
     * Audio opens, and SOUND is announced as on, only while the window is playing.
     */
    public void enableSound() {
        if (player == null) return;
        if (window.isPlaying()) {
            player.openAudio();
            PlayFunctionObservable2.getInstance().notifyPlayFunction(PlayFunction.SOUND, true);
        }
    }

    /**
     * Audio is closed whatever the window state, but the SOUND off notice goes out only while the
     * window is playing.
     */
    public void disableSound() {
        if (player == null) return;
        player.closeAudio();
        if (window.isPlaying()) {
            PlayFunctionObservable2.getInstance().notifyPlayFunction(PlayFunction.SOUND, false);
        }

    }

    @Override
    public String needAnotherFile(DOPlayer doPlayer) {
        // Gives the SDK the next record file path, or an empty string when no record controller
        // has been created.
        if (recordController != null) {
            return recordController.getRecordFilePath();
        }
        return "";
    }

    public void startFileTask() {
        if (recordController == null) {
            recordController = new RecordController(window, player);
        }
        recordController.startRecord();
    }

    public void pauseFileTask() {
        // Stops recording if a recorder exists and keeps the instance for the next startFileTask.
        if (recordController != null) {

            recordController.stopRecord();
        }


    }

    public void stopSyncTask() {
        // Closes zoom but keeps the control for startSyncTask to reuse.
        if (electricZoomControl != null) {
            electricZoomControl.closeZoom();
        }
    }

    protected void registerObserver() {
        PollingManager.getInstance().addCallback(this);
    }

    protected void unregisterObserver() {
        PollingManager.getInstance().removeCallback(this);
    }

    @Override
    public long getTime() {
        // Polling reads the player's byte traffic counter as its value, and 0 when no player is
        // set.
        if (player != null) {
            return player.getByteTraffic();
        } else {
            return 0;
        }
    }

    public void startCaptureTask() {

        // Creates the fisheye helper on first use and opens correction.
        if (fishEyeCorrectControl == null) {
            fishEyeCorrectControl = new FishEyeCorrectControl(window, player);
        }
        fishEyeCorrectControl.openCorrection();
    }

    /**
     * Closes the fisheye correction opened by startCaptureTask.
     */
    public void stopFishEye() {
        if (fishEyeCorrectControl != null && window.getPlayModel().isFisheyeActive()) {
            fishEyeCorrectControl.closeCorrection();
        }
    }

    public void refreshCapture() {
        // Correction reopens only when a helper exists and the play model still has fisheye
        // active, the same guard that stopFishEye uses.
        if (fishEyeCorrectControl != null && window.getPlayModel().isFisheyeActive()) {
            fishEyeCorrectControl.openCorrection();
        }
    }


}
