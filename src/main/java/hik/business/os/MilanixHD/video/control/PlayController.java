package hik.business.os.MilanixHD.video.control;

import android.view.MotionEvent;

import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.ControlStateObservable;
import hik.business.os.MilanixHD.video.business.observable.CountdownTimer;
import hik.business.os.MilanixHD.video.business.observable.DismissObservable;
import hik.business.os.MilanixHD.video.business.observable.LoadingObservable;
import hik.business.os.MilanixHD.video.business.observable.PauseObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayModeObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PreviewStateObservable;
import hik.business.os.MilanixHD.video.business.observable.SyncObservable;
import hik.business.os.MilanixHD.video.business.observable.ToggleObservable;
import hik.business.os.MilanixHD.video.business.observable.TouchObservable;
import hik.business.os.MilanixHD.video.business.observable.VisibilityObservable;
import hik.business.os.MilanixHD.video.callback.AudioContract;
import hik.business.os.MilanixHD.video.callback.GestureContract;
import hik.business.os.MilanixHD.video.callback.MainContract;
import hik.business.os.MilanixHD.video.callback.SplitWindowContract;
import hik.business.os.MilanixHD.video.callback.ZoomContract;
import hik.business.os.MilanixHD.video.entity.PlaybackPosition;
import hik.business.os.MilanixHD.video.PlayData.LiveViewData;
import hik.business.os.MilanixHD.video.PlayData.PlayDataSource;
import hik.business.os.MilanixHD.video.PlayData.PlaybackData;
import hik.business.os.MilanixHD.video.PlayData.PlaybackTimeData;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePlayActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.os.hikcentral.widget.ToastUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Presenter for the play screen. It builds every sub-control, listens to the shared observables
 * and keeps one flag, controlsVisible, that decides whether the overlay controls show. The hide
 * timer clears that flag after 5 s without a touch.
 */
public class PlayController extends BasePresenter implements MainContract.MessagePresenter, ZoomContract, AudioContract, GestureContract, SplitWindowContract.MediaControlCallback, CountdownTimer.TimeoutListener, Observer {
    private TimeBarTagPresenter overlayControl;
    private PlayWindowController currentWindow;
    private MediaControlPresenter playerControl;
    private TopBarControl audioControl;
    private PlayControlPresenter voiceControl;
    private ShowDelayControl delayControl;
    private EventRuleListControl snapControl;
    private DirectionPtzControl zoomControl;
    private ToolBarControl playbackControl;
    private PtzPresetControl statusControl;
    private ListPanelPresenter tagControl;
    private TimeBarPresenter toolbarControl;
    private TranscodeControl captureControl;
    private StorageRecordPresenter liveControl;
    private RecordCalendarPresenter osdControl;
    private VideoBarPresenter cameraSelectControl;
    private RecordBrowseControl recordBrowser;
    private FaceDetailControl timelineControl;
    private MessageListControl gestureControl;
    private DoorOperationControl bottomControl;
    private CarCheckEditControl sideControl;
    private PlaybackWindowPresenter interactionControl;
    private CountdownTimer hideTimer;
    private PlayDataSource playParam;
    private BasePlayActivity activity;
    private MainContract.MessageView view;
    private boolean controlsVisible = true;

    public PlayController(BasePlayActivity activity, MainContract.MessageView view) {
        super(activity);
        // Clears subscriptions left by an earlier screen before this one registers anything.
        SubscribeManager.getInstance().clearInstance();
        this.activity = activity;
        this.activity.setFullscreen(true);
        this.view = view;
        this.view.setPresenter(this);
        // After 5000 ms with no restart the timer calls onTimeout, which hides the controls.
        this.hideTimer = new CountdownTimer(5000L, this);
        this.hideTimer.start();
        // initControls reads playParam.getCount(), so construction requires a stored play_param.
        // applyPlayParam alone tolerates null.
        this.playParam = (PlayDataSource) ComponentHub.getInstance().get("play_param");
        // Order matters. The controls must exist before observers can call into them and before
        // applyPlayParam configures them.
        initControls();
        registerObservers();
        applyPlayParam();
        clearBuffers();
    }

    /**
     * Runs when ControlObservable reports the selected window. Selecting the same window again
     * toggles the controls; selecting a different window forces them visible.
     */
    private void onWindowChanged(PlayWindowController window) {
        boolean sameWindow = window == this.currentWindow;
        this.currentWindow = window;
        updateVisibility(sameWindow);
        updateSplitState();
        // A paused position means tag mode, so the tag panel is given this window's status and
        // speed.
        if (this.currentWindow.getPlayModel().getCache().getPlaybackPosition().isPaused()) {
            this.interactionControl.updateWindowState(this.currentWindow.getStatus(), this.currentWindow.getPlayModel().getCache().getPlaybackSpeed());
        }
    }

    /**
     * Starts or ends tag mode for the current window. Starting requires the camera's permission 5;
     * without it a toast is shown and nothing changes.
     */
    private void toggleTag(boolean start) {
        if (!((Camera2) this.currentWindow.getPlayModel().getCurrentControl().getVideoInfo()).getPermission(5)) {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.os_hcm_NoAddTagPermission, 0);
            return;
        }
        if (start) {
            // Tag mode is marked by pausing the playback position and setting its cursor to the
            // current wall-clock time. Other methods test isPaused() to detect tag mode.
            PlaybackPosition position = this.currentWindow.getPlayModel().getCache().getPlaybackPosition();
            position.setPaused(true);
            position.setCursor(System.currentTimeMillis());
            // Auto-hide is stopped so the tag layout stays on screen.
            this.hideTimer.cancel();
            this.playbackControl.setVisible(false);
            this.voiceControl.setControlsEnabled(false);
            this.interactionControl.setVisible(true);
            this.toolbarControl.resetView();
            this.interactionControl.updateWindowState(this.currentWindow.getStatus(), this.currentWindow.getPlayModel().getCache().getPlaybackSpeed());
            this.audioControl.showProgress();
            return;
        }
        stopTag();
    }

    /**
     * Reapplies overlay visibility. In tag mode the tag layout is forced and the toggle is
     * ignored. Otherwise true flips the flag and false forces the controls on. The hide timer runs
     * only while the controls are shown.
     */
    private void updateVisibility(boolean toggle) {
        // Nothing happens before the first window is selected.
        if (this.currentWindow == null) {
            return;
        }
        if (this.currentWindow.getPlayModel().getCache().getPlaybackPosition().isPaused()) {
            this.interactionControl.setVisible(true);
            this.voiceControl.setControlsEnabled(false);
            this.toolbarControl.setTimeBarVisible(true);
            this.playbackControl.setVisible(false);
            this.audioControl.showProgress();
            return;
        }
        if (toggle) {
            this.controlsVisible = !this.controlsVisible;
        } else {
            this.controlsVisible = true;
        }
        if (this.controlsVisible) {
            this.hideTimer.start();
        } else {
            this.hideTimer.cancel();
        }
        refreshPlayState();
    }

    /**
     * Leaves tag mode. Resetting the position clears the paused flag, so later visibility checks
     * use the normal layout, and auto-hide restarts.
     */
    private void stopTag() {
        this.currentWindow.getPlayModel().getCache().getPlaybackPosition().reset();
        this.hideTimer.start();
        this.playbackControl.setVisible(true);
        this.voiceControl.setControlsEnabled(true);
        this.interactionControl.setVisible(false);
        this.toolbarControl.showPanel();
        this.audioControl.hideProgress();
        this.toolbarControl.refreshView();
    }

    /**
     * Configures the sub-controls from the play parameter. Live view gets a resource list; both
     * playback types get record segments. A null parameter leaves everything unchanged.
     */
    private void applyPlayParam() {
        if (this.playParam == null) {
            return;
        }
        PlayState.setPtzSupported(FeatureSwitches.getInstance().isHardDecode());
        PlayState.setDialogShown(PreferenceStore.getInstance().isRenderPrivateDataOpening());
        this.playerControl.setPlayMode(this.playParam.getPlayMode());
        this.toolbarControl.setPlaybackEnabled(false);
        if (this.playParam instanceof LiveViewData) {
            this.playerControl.setResources(((LiveViewData) this.playParam).getResources());
        } else if (this.playParam instanceof PlaybackData) {
            PlaybackData playback = (PlaybackData) this.playParam;
            // start five minutes (300000 ms) before the requested time
            this.playerControl.setRecordSegments(playback.getRecords(), playback.getTimestamp() - 300000, playback.getEndTime());
            this.toolbarControl.setPlaybackEnabled(true);
            // The time is built with the local zone offset at that instant, then moved to the
            // fixed offset for the time bar.
            XCTime time = new XCTime(playback.getTimestamp(), TimeUtil.getTimeZoneOffset(playback.getTimestamp()));
            // shift to GMT+8 (28800000 ms)
            time.toDateOfGmtOff(28800000L);
            this.toolbarControl.setCurrentTime(time.timeStamp);
            // Only with DSQ support and time-zone preference 0 is the bar set from the end time.
            // Example: with a local offset of +1 h (3,600,000 ms), 28,800,000 − 3,600,000 =
            // 25,200,000 ms (7 h) is subtracted from the end time.
            if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) && PreferenceStore.getInstance().getTimeZones() == 0) {
                XCTime endTime = playback.getEndTime();
                if (endTime != null) {
                    long adjusted = endTime.timeStamp - (28800000 - TimeUtil.getTimeZoneOffset(endTime.timeStamp));
                    this.toolbarControl.setCurrentTime(adjusted);
                }
            }
        } else if (this.playParam instanceof PlaybackTimeData) {
            this.toolbarControl.setPlaybackEnabled(false);
            PlaybackTimeData timeData = (PlaybackTimeData) this.playParam;
            // With no range end the plain segment list is used; otherwise the range start and end
            // are passed as well.
            if (timeData.getRangeEnd() == null) {
                this.playerControl.setRecordSegments(timeData.getRecords(), timeData.getTimestamp(), timeData.getStartTime());
            } else {
                this.playerControl.setRecordSegmentsRanged(timeData.getRecords(), timeData.getTimestamp(), timeData.getStartTime(), timeData.getRangeStart(), timeData.getRangeEnd());
            }
        }
        this.voiceControl.setPlaylistVisible(true);
        this.cameraSelectControl.updateCameraList(this.playParam.getCameras(), this.playParam.getFirstItem());
        if (this.playerControl != null) {
            this.playerControl.setCallback(this);
        }
        // Pushes the current visibility to all controls after the parameter changes.
        refreshPlayState();
    }

    /**
     * Creates each sub-control on its view from the MessageView. The media control takes its
     * window count from playParam, so playParam must be set before this runs.
     */
    private void initControls() {
        this.playerControl = new MediaControlPresenter(this.view.getMediaControlView(), this.playParam.getCount(), this);
        this.audioControl = new TopBarControl(this.activity, this.view.getTopBarView());
        this.voiceControl = new PlayControlPresenter(this.activity, this.view.getPlayControlView());
        this.interactionControl = new PlaybackWindowPresenter(this.view.getInteractionView(), this);
        this.delayControl = new ShowDelayControl(this.view.getDelayView());
        this.snapControl = new EventRuleListControl(this.activity, this.view.getEventRuleView());
        this.zoomControl = new DirectionPtzControl(this.view.getDirectionPtzView());
        this.playbackControl = new ToolBarControl(this.view.getToolBarView());
        this.statusControl = new PtzPresetControl(this.view.getContext(), this.view.getPtzPresetView());
        this.tagControl = new ListPanelPresenter(this.view.getListPanelView());
        this.toolbarControl = new TimeBarPresenter(this.view.getTimeBarView(), this);
        this.captureControl = new TranscodeControl(this.view.getTranscodeView());
        this.liveControl = new StorageRecordPresenter(this.view.getStorageView());
        this.osdControl = new RecordCalendarPresenter(this.view.getOsdView(), this.activity);
        this.cameraSelectControl = new VideoBarPresenter(this.view.getVideoBarView());
        this.recordBrowser = new RecordBrowseControl(this.view.getRecordBrowseView());
        this.timelineControl = new FaceDetailControl(this.view.getFaceDetailView());
        this.gestureControl = new MessageListControl(this.activity, this.view.getMessageListView());
        this.bottomControl = new DoorOperationControl(this.activity, this.view.getDoorOperationView());
        this.sideControl = new CarCheckEditControl(this.view.getCarCheckView());
        this.overlayControl = new TimeBarTagPresenter(this.activity, this, this.view.getTimeBarView().getRootView());
    }

    /**
     * Runs only when a server session exists. The error info is not inspected.
     */
    private void clearBuffers() {
        DOServer server = ServerSession.getInstance().getServer();
        if (server != null) {
            server.clearAllBuffer(new ErrorInfo(), false);
        }
    }

    /**
     * Pushes controlsVisible to every overlay control and leaves the tag layout: the tag panel is
     * hidden and the tag menu dismissed. The time bar shows only in playback mode with the
     * controls visible.
     */
    private void refreshPlayState() {
        this.audioControl.hideProgress();
        this.audioControl.setControlsEnabled(this.controlsVisible);
        this.voiceControl.setControlsEnabled(this.controlsVisible);
        this.playbackControl.setVisible(this.controlsVisible);
        this.interactionControl.setVisible(false);
        this.overlayControl.dismissTagMenu();
        updateSplitState();
        this.toolbarControl.setTimeBarVisible(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK && this.controlsVisible);
    }

    /**
     * The split button shows only for a Door with more than one child camera, while the controls
     * are visible, PTZ is off and the layout is a single window. Any other resource hides it.
     * currentWindow must already be set.
     */
    private void updateSplitState() {
        boolean splitAvailable = false;
        CameraResource resource = this.currentWindow == null ? null : this.currentWindow.getPlayModel().getCurrentControl();
        if (resource instanceof Door) {
            Door door = (Door) resource;
            splitAvailable = door.getChildCameras().size() > 1 && this.controlsVisible && !this.currentWindow.getPlayModel().isPtzActive() && PlayState.getWindowMode() == WindowGroup.WINDOW_MODE.ONE;
        }
        this.view.setSplitVisible(splitAvailable);
    }

    /**
     * Called from onDestroy after the observers are removed, so no notification reaches a released
     * control.
     */
    private void releaseControls() {
        this.overlayControl.onDestroy();
        this.playerControl.destroy();
        this.audioControl.onDestroy();
        this.voiceControl.release();
        this.delayControl.release();
        this.snapControl.onDestroy();
        this.zoomControl.release();
        this.playbackControl.release();
        this.statusControl.onDestroy();
        this.tagControl.release();
        this.toolbarControl.release();
        this.captureControl.release();
        this.liveControl.release();
        this.osdControl.onDestroy();
        this.cameraSelectControl.release();
        this.recordBrowser.release();
        this.timelineControl.release();
        this.gestureControl.onDestroy();
        this.bottomControl.onDestroy();
        this.sideControl.onDestroy();
        this.interactionControl.onDestroy();
    }

    /**
     * Each add has a matching delete in unregisterObservers. java.util.Observable holds strong
     * references, so a missing delete keeps this presenter reachable from the singleton.
     */
    private void registerObservers() {
        DismissObservable.getInstance().addObserver(this);
        VisibilityObservable.getInstance().addObserver(this);
        LoadingObservable.getInstance().addObserver(this);
        ControlStateObservable.getInstance().addObserver(this);
        ControlObservable.getInstance().addObserver(this);
        ToggleObservable.getInstance().addObserver(this);
        PlayModeObservable.getInstance().addObserver(this);
        PauseObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        DismissObservable.getInstance().deleteObserver(this);
        VisibilityObservable.getInstance().deleteObserver(this);
        ControlStateObservable.getInstance().deleteObserver(this);
        LoadingObservable.getInstance().deleteObserver(this);
        ControlObservable.getInstance().deleteObserver(this);
        ToggleObservable.getInstance().deleteObserver(this);
        PlayModeObservable.getInstance().deleteObserver(this);
        PauseObservable.getInstance().deleteObserver(this);
    }

    @Override
    public float getSpeed(int index) {
        // Returns the time bar's X position for the index.
        return this.toolbarControl.getPositionX(index);
    }

    @Override
    public void onTimeout() {
        if (this.overlayControl.isTagMenuShowing()) {
            return;
        }
        this.controlsVisible = false;
        refreshPlayState();
    }

    @Override
    public void onTimeChanged(long time, float speed) {
        this.overlayControl.showTimeTip(time, speed);
    }

    /**
     * A touch restarts the auto-hide countdown, except in tag mode, where the countdown stays
     * stopped. The event is then forwarded to TouchObservable listeners.
     */
    public void onTouch(MotionEvent event) {
        if (!this.currentWindow.getPlayModel().getCache().getPlaybackPosition().isPaused()) {
            this.hideTimer.start();
        } else {
            this.hideTimer.cancel();
        }
        TouchObservable.getInstance().notifyTouch(event);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        this.toolbarControl.setExpanded(enabled);
    }

    @Override
    public void stopPlay() {
        stopTag();
        this.toolbarControl.refreshTimeBarItems();
    }

    @Override
    public void setSpeed(int speed) {
        this.toolbarControl.scrollTo(speed);
    }

    @Override
    public void updateSoundState(boolean enabled) {
        TimeBarPresenter target;
        boolean synchronous;
        if (enabled) {
            target = this.toolbarControl;
            synchronous = false;
        } else {
            target = this.toolbarControl;
            synchronous = PlayState.getStateHolder().isSynchronous();
        }
        target.setExpanded(synchronous);
    }

    @Override
    public void onRecordStopped() {
        this.toolbarControl.refreshView();
    }

    @Override
    public void onCountChanged(int count) {
        if (count <= 1) {
            this.toolbarControl.setExpanded(false);
            PlayState.getStateHolder().reset();
        }
    }

    @Override
    public void onDoorSwitchClicked() {
        // The door switch opens the door panel, as the toolbar's door button does.
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.DOOR);
    }

    @Override
    public void notifyVoiceChanged(boolean enabled) {
        PreviewStateObservable.getInstance().notifyPreviewState(enabled);
    }

    @Override
    public void onFullScreen() {
        this.overlayControl.dismissTimeTip();
    }

    @Override
    public void onWindowSwitch(int index) {
        this.overlayControl.showTagMenu(index);
    }

    @Override
    public void selectCamera() {
        if (this.cameraSelectControl != null) {
            List<CameraResource> list = SelectionManager.getInstance().getSelected();
            if (list != null && list.size() == 1) {
                this.cameraSelectControl.updateCameraList(list, list.get(0));
            }
        }
    }

    @Override
    public void notifyPlayStart() {
        SyncObservable.getInstance().notifySync();
    }

    /**
     * Because || short-circuits, the record browser is hidden only when the list panel was not
     * showing. Returns true if either call reports true.
     */
    public boolean isSearching() {
        return this.tagControl.hideIfShowing() || this.recordBrowser.hide();
    }

    /**
     * Rebuilds the media control and rereads play_param. If the hub holds none, the previous
     * parameter is kept.
     */
    public void reloadParam() {
        PlayDataSource source = (PlayDataSource) ComponentHub.getInstance().get("play_param");
        if (source != null) {
            this.playParam = source;
        }
        this.playerControl.destroy();
        this.playerControl = new MediaControlPresenter(this.view.getMediaControlView(), this.playParam.getCount(), this);
        applyPlayParam();
    }

    public void refreshOverlay() {
        this.overlayControl.showAddTagDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers are removed before the controls are released.
        unregisterObservers();
        this.hideTimer.cancel();
        releaseControls();
    }

    @Override
    public void onPause() {
        this.playerControl.onStop();
        this.recordBrowser.pausePlayback();
    }

    @Override
    public void onResume() {
        this.playerControl.refresh();
        this.recordBrowser.restorePositionPublic();
    }

    @Override // java.util.Observer
    public void update(Observable observable, Object arg) {
        if (observable instanceof LoadingObservable) {
            updateVisibility(((Boolean) arg).booleanValue());
            return;
        }
        if (observable instanceof ControlObservable) {
            onWindowChanged((PlayWindowController) arg);
        }
        if (observable instanceof ToggleObservable) {
            // The toggle is ignored in playback mode.
            if (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK) {
                return;
            }
            this.view.setPlaybackVisible(true);
            return;
        }
        if (observable instanceof PlayModeObservable) {
            // Leaving playback resets the shared playback state, ends tag mode and collapses the
            // time bar.
            if ((PLAY_MODE) arg == PLAY_MODE.PLAY_MODE_PLAYBACK) {
                this.view.setPlaybackVisible(false);
            } else {
                PlayState.getStateHolder().reset();
                stopTag();
                setAudioEnabled(false);
                this.view.setPlaybackVisible(true);
            }
            return;
        }
        if (observable instanceof PauseObservable) {
            updateSplitState();
            return;
        }
        if (observable instanceof ControlStateObservable) {
            // With more than one split, the split button is always hidden.
            if (PlayState.getWindowMode().getSplit() > WindowGroup.WINDOW_MODE.ONE.getSplit()) {
                this.view.setSplitVisible(false);
            } else {
                updateSplitState();
            }
        }
        if (observable instanceof VisibilityObservable) {
            toggleTag(((Boolean) arg).booleanValue());
        } else if (observable instanceof DismissObservable) {
            // Pushes the window's current playback speed to the tag panel.
            this.interactionControl.setPlaybackSpeed(this.currentWindow.getPlayModel().getCache().getPlaybackSpeed());
        }
    }
}
