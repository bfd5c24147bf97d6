/*
 * Live-view controller for one play window, built on PlayController2. It lazily creates a DOPlayer
 * and three helpers (a single-play control for preview and stream changes, a PTZ command control
 * and a walkie-talkie control) and routes the base class's hooks to them. PTZ actions are dropped
 * until onRecordReset has created the PTZ helper. Start and stop results from the player and the
 * walkie come back through callbacks that update the window's play and talk status. Sync and
 * capture tasks are coordinated so that fisheye mode suspends syncing while capturing.
 */
package hik.business.os.MilanixHD.video.control;

import android.view.SurfaceView;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;
import com.milanix.sdk.player.DOWalkie;
import com.milanix.sdk.player.IDOWalkieCallback;

import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.WALKIE_STATUS;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.util.Logger;

/**
 * Description:播放器控制类
 */
public class LiveViewControl extends PlayController2 implements IDOWalkieCallback {

    private static String TAG = "LiveViewControl";


    public LiveViewControl(PlayWindowController window) {
        super(window);
    }

    private LiveViewSinglePlayControl playController;

    private PtzCommandControl ptzController;

    private WalkieControl talkController;

    @Override
    public void onPlayError(DOPlayer player, ErrorInfo error) {
        super.onPlayError(player, error);
        // The refreshCapture override can restart syncing when fisheye is off, so stopSyncTask
        // runs last to leave syncing stopped after an error.
        pauseFileTask();
        onSoundChange();
        refreshCapture();
        stopSyncTask();
    }

    @Override
    public void onVideoQualityChanged(DOPlayer player, STREAM_TYPE type, SurfaceView view,
        ErrorInfo error) {
        super.onVideoQualityChanged(player, type, view, error);
        startSyncTask();
    }

    @Override
    public void onSoundChange() {
        if (talkController != null) {
            talkController.stopWalkie();
        }
    }

    @Override
    public void onAutoPan(PTZ.AUTOPAN action) {
        if (ptzController != null) {
            ptzController.onAutoPan(action);
        }
    }

    @Override
    public void onFocus(PTZ.FOCUS action) {
        if (ptzController != null) {
            ptzController.onFocus(action);
        }
    }

    @Override
    public void onIris(PTZ.IRIS action) {
        if (ptzController != null) {
            ptzController.onIris(action);
        }
    }

    @Override
    public void onMove(PTZ.MOVE action) {
        if (ptzController != null) {
            ptzController.onMove(action);
        }
    }

    @Override
    public void onPreset(PTZ.PRESET action, int index) {
        if (ptzController != null) {
            ptzController.onPreset(action, index);
        }
    }

    @Override
    public void onZoom(PTZ.ZOOM action) {
        if (ptzController != null) {
            ptzController.onZoom(action);
        }
    }

    @Override
    public void onZoom3D(PTZ.ZOOM_3D action) {
        if (ptzController != null) {
            ptzController.onZoom3D(action);
        }
    }

    @Override
    public void onStreamType(STREAM_TYPE param) {
        // A running recording is stopped before the stream changes. Syncing stops here and is
        // restarted by onVideoQualityChanged.
        if (window.getPlayModel().isRecordActive()) {
            window.stopRecord();
        }
        if (window.getStatus() == WindowStatus.PLAYING) {
            stopSyncTask();
        }
        playController.changeStreamType(param);
    }

    @Override
    public void onReset() {
        super.onReset();
        // The player is built once over all of the window's surface views and reused on later
        // resets, as is the single-play control bound to it.
        if (player == null) {
            player = new DOPlayer(this, 0, window.getSurfaceViews().toArray(new SurfaceView[window.getSurfaceViews().size()]),
                PlayState.isHardDecode(), PlayState.isRenderPrivateData());
        }
        if (playController == null) {
            playController = new LiveViewSinglePlayControl(window, player);
        }
        playController.startPreview();
    }

    @Override
    public void onRecordReset() {
        if (ptzController == null) {
            // The PTZ helper is bound to the player that exists when the helper is first created.
            ptzController = new PtzCommandControl(window, player);
        }
        ptzController.enable();
    }

    @Override
    public void onPlayStop() {
        if (talkController == null) {
            // The walkie helper reports to this object, which receives its start and stop results
            // through the DOWalkie callbacks below.
            talkController = new WalkieControl(window, this);
        }
        talkController.startWalkie();
    }

    @Override
    public void onPlayPrepare() {
        if (ptzController != null) {
            ptzController.disable();
        }
    }

    @Override
    public void startSyncTask() {
        super.startSyncTask();
        // Calls the base refreshCapture directly, so the override in this class does not start
        // syncing a second time.
        if (window.getPlayModel().isSnapshotRefreshedOnSync()) {
            super.refreshCapture();
        }
    }

    @Override
    public void didFinishStart(DOPlayer talker, SurfaceView player, ErrorInfo error) {
        super.didFinishStart(talker, player, error);
        // Reacts only to this control's own player, only in live view, and only while the window
        // is waiting for playback to start. Callbacks arriving in any other state are ignored.
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW && talker == this.player && window != null
                && window.getStatus() == WindowStatus.REQUEST_PLAYING) {
            // Success gives an empty prompt; any other error is turned into its message text.
            boolean b = ErrorFactory.isSameError(ErrorFactory.success(), error);
            String prompt = b ? "" : ErrorMessages.getErrorMessage(error);
            window.onPlayResult(b, prompt);
            if (b) {
                // Here player is the SurfaceView parameter the stream started on, not the player
                // field.
                window.setSurfaceView(player);
                if (window.getPlayModel().isRegionActive()) {
                    enableSound();
                }
                startSyncTask();
            }
        }
    }

    @Override
    public void didFinishStart(DOWalkie walkie, ErrorInfo error) {
        // Playback is resumed whether or not the talk start succeeded.
        boolean b = ErrorFactory.isSameError(ErrorFactory.success(), error);
        if (b) {
            window.setWalkieStatus(WALKIE_STATUS.SUCCESS, "");
            window.resumePlay();
        } else {
            String messages = ErrorMessages.getErrorMessage(error);
            window.resumePlay();
            window.setWalkieStatus(WALKIE_STATUS.FAILED, messages);
        }
        Logger.debug("MediaControl", "语音对讲回调  didFinishStart  isSuccess:" + b);
    }

    @Override
    public void didFinishStop(DOWalkie walkie, ErrorInfo error) {
        // Stop results are ignored unless the window is playing.
        if (window.getStatus() != WindowStatus.PLAYING) {
            return;
        }
        boolean b = ErrorFactory.isSameError(ErrorFactory.success(), error);
        if (b) {
            window.setWalkieStatus(WALKIE_STATUS.NONE, "");
        } else {
            window.resumePlay();
            String message = ErrorMessages.getErrorMessage(error);
            window.setWalkieStatus(WALKIE_STATUS.FAILED, message);
        }
        Logger.debug("MediaControl", "语音对讲回调  didFinishStop  isSuccess:" + b);
    }

    @Override
    public void startCaptureTask() {
        super.startCaptureTask();
        // With fisheye active, syncing is halted during capture, and refreshCapture restarts it
        // only when fisheye is off.
        if (window.getPlayModel().isFisheyeActive()) {
            super.stopSyncTask();
        }
    }

    @Override
    public void refreshCapture() {
        super.refreshCapture();
        if (!window.getPlayModel().isFisheyeActive()) {
            super.startSyncTask();
        }
    }

    @Override
    public void stopAll() {
        super.stopAll();
        WindowStatus status = window.getStatus();
        // A window that is playing or about to play has its preview stopped and its talk status
        // cleared; any other status goes straight to finishPlay.
        if (status == WindowStatus.PLAYING || status == WindowStatus.REQUEST_PLAYING) {
            if (playController != null) {
                playController.stopPreview();
            }
            if (window != null) {
                window.setWalkieStatus(WALKIE_STATUS.NONE, "");
            }
        } else {
            window.finishPlay();
        }
    }
}
