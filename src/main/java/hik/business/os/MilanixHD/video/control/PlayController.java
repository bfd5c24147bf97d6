/*
 * Coordinates the full-screen play screen. It builds one presenter or control for each sub-view of
 * the MessageView, configures them from the play parameter stored in ComponentHub under
 * "play_param", and keeps their visibility in step with the selected window. After construction,
 * the shared singleton observables drive it through update: window selection, loading toggles,
 * play mode switches, pauses, layout changes and tag start or stop requests. The controlsVisible
 * flag and hideTimer together decide whether the overlay is shown. The timer's onTimeout hides the
 * overlay, and touches restart the timer unless the current window's playback position is paused.
 */
package hik.business.os.MilanixHD.video.control;

import android.view.MotionEvent;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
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

public class PlayController extends BasePresenter implements MainContract.MessagePresenter, ZoomContract, AudioContract, GestureContract, SplitWindowContract.MediaControlCallback, CountdownTimer.TimeoutListener, Observer {
    private TimeBarTagPresenter timeBarTagPresenter;
    private PlayWindowController currentWindow;
    private MediaControlPresenter mediaControlPresenter;
    private TopBarControl topBarControl;
    private PlayControlPresenter playControlPresenter;
    private ShowDelayControl delayControl;
    private EventRuleListControl eventRuleListControl;
    private DirectionPtzControl directionPtzControl;
    private ToolBarControl toolBarControl;
    private PtzPresetControl ptzPresetControl;
    private ListPanelPresenter listPanelPresenter;
    private TimeBarPresenter timeBarPresenter;
    private TranscodeControl transcodeControl;
    private StorageRecordPresenter storageRecordPresenter;
    private RecordCalendarPresenter recordCalendarPresenter;
    private VideoBarPresenter videoBarPresenter;
    private RecordBrowseControl recordBrowser;
    private FaceDetailControl faceDetailControl;
    private MessageListControl messageListControl;
    private DoorOperationControl doorOperationControl;
    private CarCheckEditControl carCheckEditControl;
    private PlaybackWindowPresenter playbackWindowPresenter;
    /**
     * Started at construction and after most interactions; when it expires, onTimeout hides the
     * controls unless the tag menu is open.
     */
    private CountdownTimer hideTimer;
    /**
     * Its concrete type (LiveViewData, PlaybackData or PlaybackTimeData) decides how
     * applyPlayParam sets up the media presenter and the time bar.
     */
    private PlayDataSource playParam;
    private BasePlayActivity activity;
    private MainContract.MessageView view;
    /**
     * Whether the top bar, play controls and toolbar are shown; refreshPlayState applies it to
     * each of them and to the time bar.
     */
    private boolean controlsVisible = true;

    /**
     * Order matters here. playParam must be read before initControls, which sizes the
     * MediaControlPresenter from playParam.getCount(). initControls must also run before
     * registerObservers and applyPlayParam, because update and applyPlayParam both dereference the
     * presenters it creates.
     */
    public PlayController(BasePlayActivity activity, MainContract.MessageView view) {
        super(activity);
        SubscribeManager.getInstance().clearInstance();
        this.activity = activity;
        this.activity.setFullscreen(true);
        this.view = view;
        this.view.setPresenter(this);
        // The timer reports to this controller's onTimeout and starts at once, so the overlay
        // hides if nothing else happens.
        this.hideTimer = new CountdownTimer(5000L, this);
        this.hideTimer.start();
        this.playParam = (PlayDataSource) ComponentHub.getInstance().get("play_param");
        initControls();
        registerObservers();
        applyPlayParam();
        clearBuffers();
    }

    /**
     * Receives the window sent through ControlObservable. Selecting the window that is already
     * current passes true to updateVisibility, which flips the controls; selecting a different
     * window forces them shown. A paused window also pushes its status and speed to the playback
     * window.
     */
    private void onWindowChanged(PlayWindowController window) {
        boolean sameWindow = window == this.currentWindow;
        this.currentWindow = window;
        updateVisibility(sameWindow);
        updateSplitState();
        if (this.currentWindow.getPlayModel().getCache().getPlaybackPosition().isPaused()) {
            this.playbackWindowPresenter.updateWindowState(this.currentWindow.getStatus(), this.currentWindow.getPlayModel().getCache().getPlaybackSpeed());
        }
    }

    /**
     * Handles VisibilityObservable requests: true enters tag mode and false leaves it through
     * stopTag. The resource's video info is cast to Camera2 to check the tag-add permission;
     * without that permission only a toast appears and nothing else changes.
     */
    private void toggleTag(boolean start) {
        if (!((Camera2) this.currentWindow.getPlayModel().getCurrentControl().getVideoInfo()).getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_ADD)) {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.os_hcm_NoAddTagPermission, 0);
            return;
        }
        if (start) {
            // Entering tag mode pauses the position at the current wall-clock time and cancels the
            // hide timer. The overlay then keeps the tag layout: toolbar hidden, play controls
            // disabled and playback window shown.
            PlaybackPosition position = this.currentWindow.getPlayModel().getCache().getPlaybackPosition();
            position.setPaused(true);
            position.setCursor(System.currentTimeMillis());
            this.hideTimer.cancel();
            this.toolBarControl.setVisible(false);
            this.playControlPresenter.setControlsEnabled(false);
            this.playbackWindowPresenter.setVisible(true);
            this.timeBarPresenter.resetView();
            this.playbackWindowPresenter.updateWindowState(this.currentWindow.getStatus(), this.currentWindow.getPlayModel().getCache().getPlaybackSpeed());
            this.topBarControl.showProgress();
            return;
        }
        stopTag();
    }

    /**
     * A paused window always gets the tag layout and returns before controlsVisible or the timer
     * change. Otherwise, toggle true flips controlsVisible and false forces it to true. The hide
     * timer runs only while the controls are shown; for example, a second tap on a visible overlay
     * hides it and cancels the timer.
     */
    private void updateVisibility(boolean toggle) {
        if (this.currentWindow == null) {
            return;
        }
        if (this.currentWindow.getPlayModel().getCache().getPlaybackPosition().isPaused()) {
            this.playbackWindowPresenter.setVisible(true);
            this.playControlPresenter.setControlsEnabled(false);
            this.timeBarPresenter.setTimeBarVisible(true);
            this.toolBarControl.setVisible(false);
            this.topBarControl.showProgress();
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
     * Undoes the tag layout set by toggleTag. It resets the window's playback position, restarts
     * the hide timer and restores the toolbar, play controls and time bar panel. It dereferences
     * currentWindow, so a window must already be selected.
     */
    private void stopTag() {
        this.currentWindow.getPlayModel().getCache().getPlaybackPosition().reset();
        this.hideTimer.start();
        this.toolBarControl.setVisible(true);
        this.playControlPresenter.setControlsEnabled(true);
        this.playbackWindowPresenter.setVisible(false);
        this.timeBarPresenter.showPanel();
        this.topBarControl.hideProgress();
        this.timeBarPresenter.refreshView();
    }

    /**
     * Returns at once when playParam is null. The time bar's playback mode is enabled only for
     * PlaybackData. After the type-specific setup it shows the playlist, fills the video bar with
     * the parameter's cameras and first item, registers this controller as the media callback and
     * refreshes the overlay.
     */
    private void applyPlayParam() {
        if (this.playParam == null) {
            return;
        }
        // Decode mode and private-data rendering are stored in the static PlayState before the
        // media presenter receives the play mode.
        PlayState.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        PlayState.setRenderPrivateData(PreferenceStore.getInstance().isRenderPrivateDataOpening());
        this.mediaControlPresenter.setPlayMode(this.playParam.getPlayMode());
        this.timeBarPresenter.setPlaybackEnabled(false);
        if (this.playParam instanceof LiveViewData) {
            this.mediaControlPresenter.setResources(((LiveViewData) this.playParam).getResources());
        } else if (this.playParam instanceof PlaybackData) {
            PlaybackData playback = (PlaybackData) this.playParam;
            // start five minutes (300000 ms) before the requested time
            this.mediaControlPresenter.setRecordSegments(playback.getRecords(), playback.getTimestamp() - 300000, playback.getEndTime());
            this.timeBarPresenter.setPlaybackEnabled(true);
            // The time is built with the local offset for that same timestamp and then shifted by
            // toDateOfGmtOff before the time bar shows it.
            XCTime time = new XCTime(playback.getTimestamp(), TimeUtil.getTimeZoneOffset(playback.getTimestamp()));
            // shift to GMT+8 (28800000 ms)
            time.toDateOfGmtOff(28800000L);
            this.timeBarPresenter.setCurrentTime(time.timeStamp);
            // When the server supports DSQ and the stored time zone setting is 0, the time bar is
            // moved again, to the end time minus the difference between 28800000 and the local
            // offset. Example: with a local offset of 3600000, adjusted is endTime.timeStamp -
            // 25200000; with an offset of 28800000 it equals the end time. A null end time keeps
            // the earlier value.
            if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) && PreferenceStore.getInstance().getTimeZones() == 0) {
                XCTime endTime = playback.getEndTime();
                if (endTime != null) {
                    long adjusted = endTime.timeStamp - (28800000 - TimeUtil.getTimeZoneOffset(endTime.timeStamp));
                    this.timeBarPresenter.setCurrentTime(adjusted);
                }
            }
        } else if (this.playParam instanceof PlaybackTimeData) {
            this.timeBarPresenter.setPlaybackEnabled(false);
            PlaybackTimeData timeData = (PlaybackTimeData) this.playParam;
            // Without a range end, segments are set from the timestamp and start time; with one,
            // the range start and end are passed as well.
            if (timeData.getRangeEnd() == null) {
                this.mediaControlPresenter.setRecordSegments(timeData.getRecords(), timeData.getTimestamp(), timeData.getStartTime());
            } else {
                this.mediaControlPresenter.setRecordSegmentsRanged(timeData.getRecords(), timeData.getTimestamp(), timeData.getStartTime(), timeData.getRangeStart(), timeData.getRangeEnd());
            }
        }
        this.playControlPresenter.setPlaylistVisible(true);
        this.videoBarPresenter.updateCameraList(this.playParam.getCameras(), this.playParam.getFirstItem());
        if (this.mediaControlPresenter != null) {
            this.mediaControlPresenter.setCallback(this);
        }
        refreshPlayState();
    }

    /**
     * Creates one presenter or control per sub-view of the MessageView. The media control,
     * playback window, time bar and time bar tag presenters also receive this controller as their
     * callback, and the tag presenter attaches to the time bar view's root view.
     */
    private void initControls() {
        this.mediaControlPresenter = new MediaControlPresenter(this.view.getMediaControlView(), this.playParam.getCount(), this);
        this.topBarControl = new TopBarControl(this.activity, this.view.getTopBarView());
        this.playControlPresenter = new PlayControlPresenter(this.activity, this.view.getPlayControlView());
        this.playbackWindowPresenter = new PlaybackWindowPresenter(this.view.getInteractionView(), this);
        this.delayControl = new ShowDelayControl(this.view.getDelayView());
        this.eventRuleListControl = new EventRuleListControl(this.activity, this.view.getEventRuleView());
        this.directionPtzControl = new DirectionPtzControl(this.view.getDirectionPtzView());
        this.toolBarControl = new ToolBarControl(this.view.getToolBarView());
        this.ptzPresetControl = new PtzPresetControl(this.view.getContext(), this.view.getPtzPresetView());
        this.listPanelPresenter = new ListPanelPresenter(this.view.getListPanelView());
        this.timeBarPresenter = new TimeBarPresenter(this.view.getTimeBarView(), this);
        this.transcodeControl = new TranscodeControl(this.view.getTranscodeView());
        this.storageRecordPresenter = new StorageRecordPresenter(this.view.getStorageView());
        this.recordCalendarPresenter = new RecordCalendarPresenter(this.view.getOsdView(), this.activity);
        this.videoBarPresenter = new VideoBarPresenter(this.view.getVideoBarView());
        this.recordBrowser = new RecordBrowseControl(this.view.getRecordBrowseView());
        this.faceDetailControl = new FaceDetailControl(this.view.getFaceDetailView());
        this.messageListControl = new MessageListControl(this.activity, this.view.getMessageListView());
        this.doorOperationControl = new DoorOperationControl(this.activity, this.view.getDoorOperationView());
        this.carCheckEditControl = new CarCheckEditControl(this.view.getCarCheckView());
        this.timeBarTagPresenter = new TimeBarTagPresenter(this.activity, this, this.view.getTimeBarView().getRootView());
    }

    /**
     * Asks the session's current server to clear all its buffers; nothing happens when no server
     * is set.
     */
    private void clearBuffers() {
        DOServer server = ServerSession.getInstance().getServer();
        if (server != null) {
            server.clearAllBuffer(new ErrorInfo(), false);
        }
    }

    /**
     * Applies controlsVisible to the top bar, play controls and toolbar, and leaves the tag layout
     * by hiding the playback window and the progress and dismissing the tag menu. The time bar
     * shows only in playback mode with the controls visible; live view hides it even when
     * controlsVisible is true.
     */
    private void refreshPlayState() {
        this.topBarControl.hideProgress();
        this.topBarControl.setControlsEnabled(this.controlsVisible);
        this.playControlPresenter.setControlsEnabled(this.controlsVisible);
        this.toolBarControl.setVisible(this.controlsVisible);
        this.playbackWindowPresenter.setVisible(false);
        this.timeBarTagPresenter.dismissTagMenu();
        updateSplitState();
        this.timeBarPresenter.setTimeBarVisible(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK && this.controlsVisible);
    }

    /**
     * The split control shows only for a Door with more than one child camera, while the controls
     * are visible, PTZ is off and the layout is a single window. Example: a door with two cameras
     * in ONE mode shows it, but the same door with PTZ active hides it. A null window, a non-door
     * resource or a door with one camera always hides it.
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
     * Releases every presenter and control created by initControls; onDestroy calls it only after
     * the observers have been removed.
     */
    private void releaseControls() {
        this.timeBarTagPresenter.onDestroy();
        this.mediaControlPresenter.destroy();
        this.topBarControl.onDestroy();
        this.playControlPresenter.release();
        this.delayControl.release();
        this.eventRuleListControl.onDestroy();
        this.directionPtzControl.release();
        this.toolBarControl.release();
        this.ptzPresetControl.onDestroy();
        this.listPanelPresenter.release();
        this.timeBarPresenter.release();
        this.transcodeControl.release();
        this.storageRecordPresenter.release();
        this.recordCalendarPresenter.onDestroy();
        this.videoBarPresenter.release();
        this.recordBrowser.release();
        this.faceDetailControl.release();
        this.messageListControl.onDestroy();
        this.doorOperationControl.onDestroy();
        this.carCheckEditControl.onDestroy();
        this.playbackWindowPresenter.onDestroy();
    }

    /**
     * Subscribes to the eight singleton observables that update dispatches on; unregisterObservers
     * removes the same eight.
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
    public float getPositionX(int index) {
        return this.timeBarPresenter.getPositionX(index);
    }

    /**
     * While the tag menu is showing, an expiry is ignored and the overlay keeps its state.
     */
    @Override
    public void onTimeout() {
        if (this.timeBarTagPresenter.isTagMenuShowing()) {
            return;
        }
        this.controlsVisible = false;
        refreshPlayState();
    }

    @Override
    public void onTimeChanged(long time, float speed) {
        this.timeBarTagPresenter.showTimeTip(time, speed);
    }

    /**
     * While playing, each touch restarts the hide countdown; on a paused window it cancels the
     * countdown so the tag layout stays. The event is then passed on to TouchObservable
     * subscribers. A window must be selected, because currentWindow is dereferenced.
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
    public void setSyncPlay(boolean sync) {
        this.timeBarPresenter.setExpanded(sync);
    }

    /**
     * Leaves tag mode first, then rebuilds the time bar items.
     */
    @Override
    public void stopPlay() {
        stopTag();
        this.timeBarPresenter.refreshTimeBarItems();
    }

    @Override
    public void scrollTo(int index) {
        this.timeBarPresenter.scrollTo(index);
    }

    /**
     * A single window always collapses the time bar. With several windows, the time bar expands
     * only if the shared PlaybackStateHolder reports synchronous playback.
     */
    @Override
    public void setSingleWindow(boolean single) {
        TimeBarPresenter target;
        boolean synchronous;
        if (single) {
            target = this.timeBarPresenter;
            synchronous = false;
        } else {
            target = this.timeBarPresenter;
            synchronous = PlayState.getStateHolder().isSynchronous();
        }
        target.setExpanded(synchronous);
    }

    @Override
    public void onRecordStopped() {
        this.timeBarPresenter.refreshView();
    }

    /**
     * With one window or none, the time bar collapses and the shared sync state is reset; larger
     * counts change nothing.
     */
    @Override
    public void onCountChanged(int count) {
        if (count <= 1) {
            this.timeBarPresenter.setExpanded(false);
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
    public void onRangeChosen() {
        this.timeBarTagPresenter.dismissTimeTip();
    }

    @Override
    public void onTagClick(int index) {
        this.timeBarTagPresenter.showTagMenu(index);
    }

    /**
     * Reads the selection from SelectionManager and updates the video bar only when exactly one
     * resource is selected; a null, empty or multi-item selection leaves the bar unchanged.
     */
    @Override
    public void selectCamera() {
        if (this.videoBarPresenter != null) {
            List<CameraResource> list = SelectionManager.getInstance().getSelected();
            if (list != null && list.size() == 1) {
                this.videoBarPresenter.updateCameraList(list, list.get(0));
            }
        }
    }

    @Override
    public void notifyPlayStart() {
        SyncObservable.getInstance().notifySync();
    }

    /**
     * Returns true when an open search panel was closed. The || short-circuits: if the list panel
     * was showing, the record browser is not asked to hide.
     */
    public boolean isSearching() {
        return this.listPanelPresenter.hideIfShowing() || this.recordBrowser.hide();
    }

    /**
     * If ComponentHub holds no new parameter, the previous one is reused. The old
     * MediaControlPresenter is destroyed before a new one, sized from the parameter's count,
     * replaces it. applyPlayParam then configures every presenter again.
     */
    public void reloadParam() {
        PlayDataSource source = (PlayDataSource) ComponentHub.getInstance().get("play_param");
        if (source != null) {
            this.playParam = source;
        }
        this.mediaControlPresenter.destroy();
        this.mediaControlPresenter = new MediaControlPresenter(this.view.getMediaControlView(), this.playParam.getCount(), this);
        applyPlayParam();
    }

    public void refreshOverlay() {
        this.timeBarTagPresenter.showAddTagDialog();
    }

    /**
     * Observers are removed before the controls are released, so observable notifications no
     * longer reach the presenters being torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();
        this.hideTimer.cancel();
        releaseControls();
    }

    /**
     * Stops media and pauses the record browser; onResume refreshes media and restores the browser
     * position.
     */
    @Override
    public void onPause() {
        this.mediaControlPresenter.onStop();
        this.recordBrowser.pausePlayback();
    }

    @Override
    public void onResume() {
        this.mediaControlPresenter.refresh();
        this.recordBrowser.restorePositionPublic();
    }

    /**
     * Dispatches on the observable's type. LoadingObservable carries a Boolean toggle flag,
     * ControlObservable the selected PlayWindowController, PlayModeObservable the new PLAY_MODE
     * and VisibilityObservable a Boolean tag start flag; the payload of any other observable is
     * not read.
     */
    @Override // java.util.Observer
    public void update(Observable observable, Object arg) {
        if (observable instanceof LoadingObservable) {
            updateVisibility(((Boolean) arg).booleanValue());
            return;
        }
        if (observable instanceof ControlObservable) {
            onWindowChanged((PlayWindowController) arg);
        }
        // Outside playback mode the playback entry is shown; in playback mode nothing changes.
        if (observable instanceof ToggleObservable) {
            if (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK) {
                return;
            }
            this.view.setPlaybackVisible(true);
            return;
        }
        if (observable instanceof PlayModeObservable) {
            // Switching to playback hides the playback entry. Any other mode resets the shared
            // sync state, leaves tag mode, collapses the time bar and shows the entry again.
            if ((PLAY_MODE) arg == PLAY_MODE.PLAY_MODE_PLAYBACK) {
                this.view.setPlaybackVisible(false);
            } else {
                PlayState.getStateHolder().reset();
                stopTag();
                setSyncPlay(false);
                this.view.setPlaybackVisible(true);
            }
            return;
        }
        if (observable instanceof PauseObservable) {
            updateSplitState();
            return;
        }
        if (observable instanceof ControlStateObservable) {
            // A layout with more than one split always hides the split control; in a single-window
            // layout, updateSplitState decides.
            if (PlayState.getWindowMode().getSplit() > WindowGroup.WINDOW_MODE.ONE.getSplit()) {
                this.view.setSplitVisible(false);
            } else {
                updateSplitState();
            }
        }
        if (observable instanceof VisibilityObservable) {
            toggleTag(((Boolean) arg).booleanValue());
        } else if (observable instanceof DismissObservable) {
            // Only copies the current window's playback speed into the playback window.
            this.playbackWindowPresenter.setPlaybackSpeed(this.currentWindow.getPlayModel().getCache().getPlaybackSpeed());
        }
    }
}
