/*
 * Drives the bottom play toolbar. The constructor subscribes it to ten shared observables, and
 * update routes each notification to a refresh that rebuilds the function buttons, their enabled
 * and selected states, and the door or car-check controls. The current window, delivered through
 * ControlObservable, supplies the play model that most decisions read, so a window has to arrive
 * before other notifications are handled. Clicks come back through onFunctionClick and are passed
 * on as an observable notification, an EventBus post or a map screen launch. release must be
 * called to drop the references the observable singletons hold.
 */
package hik.business.os.MilanixHD.video.control;

import android.app.Activity;
import android.content.Intent;

import com.milanix.sdk.constant.DoorDeviceType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DODoor;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.DismissObservable;
import hik.business.os.MilanixHD.video.business.observable.DoorObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable2;
import hik.business.os.MilanixHD.video.business.observable.PlayModeObservable;
import hik.business.os.MilanixHD.video.business.observable.ResizeObservable;
import hik.business.os.MilanixHD.video.business.observable.StreamObservable;
import hik.business.os.MilanixHD.video.business.observable.StreamTypeObservable;
import hik.business.os.MilanixHD.video.business.observable.ToolbarObservable;
import hik.business.os.MilanixHD.video.business.observable.param.MarkParam;
import hik.business.os.MilanixHD.video.business.observable.param.PlayParam;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.callback.DoorContract;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.constant.DOOR_STATUS;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.WALKIE_STATUS;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PlayControlPresenter implements DoorContract.VideoToolbarPresenter, Observer {

    /**
     * Window whose play model supplies the current control, stream type and status. It is null
     * until the first ControlObservable notification, and most methods dereference it without a
     * check.
     */
    private PlayWindowController window;
    private final Activity activity;
    private DoorContract.BottomToolbarView view;
    /**
     * Mode cached from PlayModeObservable. It only decides which function list is built and which
     * analytics event MAP logs, while the button states read the static PlayState.getPlayMode()
     * instead.
     */
    private PLAY_MODE playMode = PLAY_MODE.PLAY_MODE_LIVEVIEW;
    /**
     * When false, PLAYLIST is left out of both the live view and the playback lists; changed
     * through setPlaylistVisible.
     */
    private boolean playlistVisible = true;

    public PlayControlPresenter(Activity activity, DoorContract.BottomToolbarView view) {
        this.activity = activity;
        this.view = view;
        this.view.setPresenter(this);
        registerObservers();
    }


    /**
     * For SOUND, only the mode-dependent button states are reapplied, because the sound selection
     * comes from the model's region flag and not from param.enabled. Any other function copies
     * param.enabled straight into its selected state.
     */
    private void onPlayParam(PlayParam param) {
        if (param.playFunction == PlayFunction.SOUND) {
            refreshLiveOrPlayback();
        } else {
            view.setFunctionSelected(param.playFunction, param.enabled);
        }
        // RECORD and WALKIE also rebuild the whole list: an active recording removes most buttons
        // from both lists, and the walkie status decides whether sound is enabled.
        if (param.playFunction == PlayFunction.RECORD || param.playFunction == PlayFunction.WALKIE) {
            view.setFunctions(buildFunctionList());
            view.setLockAndCarUnitVisible(isDoorAvailable(), isCarCheckAvailable());
            if (isDoorAvailable()) {
                view.setDoorStatus(getDoorStatus(), getDoorId());
            }
            refreshLiveOrPlayback();
        }
    }

    /**
     * The window is stored before anything else because every builder and refresher below reads
     * it. Lock and car-check visibility is not touched on this path.
     */
    private void onWindowChanged(PlayWindowController window) {
        this.window = window;
        view.setFunctions(buildFunctionList());
        if (isDoorAvailable()) {
            view.setDoorStatus(getDoorStatus(), getDoorId());
        }
        refreshLiveOrPlayback();
    }

    /**
     * The mode is stored first so that buildFunctionList picks the matching list during the
     * refresh.
     */
    private void onPlayModeChanged(PLAY_MODE playMode) {
        this.playMode = playMode;
        refreshFunctions();
    }

    /**
     * Full refresh run on ToolbarObservable. It sets the function list, lock and car-check
     * visibility, the door status (only when a door is shown) and then the per-button states, in
     * that order.
     */
    private void refreshButtons() {
        view.setFunctions(buildFunctionList());
        view.setLockAndCarUnitVisible(isDoorAvailable(), isCarCheckAvailable());
        if (isDoorAvailable()) {
            view.setDoorStatus(getDoorStatus(), getDoorId());
        }
        refreshLiveOrPlayback();
    }

    /**
     * Only the QUALITY selection changes here, selected on the main stream; whether the button is
     * enabled is left as it was.
     */
    private void refreshQuality() {
        STREAM_TYPE streamType = window.getPlayModel().getStreamType();
        view.setFunctionSelected(PlayFunction.QUALITY, streamType == STREAM_TYPE.STREAM_MAIN);
    }

    private void onPlaybackStateChanged() {
        refreshLiveOrPlayback();
    }

    /**
     * Same sequence as refreshButtons, reached after a play mode change.
     */
    private void refreshFunctions() {
        view.setFunctions(buildFunctionList());
        view.setLockAndCarUnitVisible(isDoorAvailable(), isCarCheckAvailable());
        if (isDoorAvailable()) {
            view.setDoorStatus(getDoorStatus(), getDoorId());
        }
        refreshLiveOrPlayback();
    }

    private List<PlayFunction> buildFunctionList() {
        if (playMode == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
            return buildLiveViewFunctions();
        }
        return buildPlaybackFunctions();
    }

    /**
     * True only when the current control is a DOCarCheckUnit, a server is connected, the server's
     * license check passes and the global mode is live view. Playback therefore never shows
     * car-check controls.
     */
    private boolean isCarCheckAvailable() {
        CameraResource cameraResource = window.getPlayModel().getCurrentControl();
        Server s = ServerSession.getInstance().getServer();
        return cameraResource != null && s != null && s.getLicenseSupport(3) && window.getPlayModel().getCurrentControl() instanceof DOCarCheckUnit && PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW;
    }

    /**
     * Same checks as isCarCheckAvailable but for a DODoor, with a different license flag. Every
     * call to getDoorStatus and getDoorId sits behind this test.
     */
    private boolean isDoorAvailable() {
        CameraResource cameraResource = window.getPlayModel().getCurrentControl();
        Server s = ServerSession.getInstance().getServer();
        return cameraResource != null && s != null && s.getLicenseSupport(2)  && window.getPlayModel().getCurrentControl() instanceof DODoor && PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW;
    }

    /**
     * PLAY_MODE shows as selected while in playback. The per-button states of the current global
     * mode are then applied.
     */
    private void refreshLiveOrPlayback() {
        view.setFunctionSelected(PlayFunction.PLAY_MODE, PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK);
        if (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
            refreshLiveViewButtons();
        } else {
            refreshPlaybackButtons();
        }
    }

    private void refreshLiveViewButtons() {
        DOCamera v = (DOCamera) window.getPlayModel().getPlayParam();
        WindowStatus windowStatus = window.getStatus();
        PlayState playState = window.getPlayModel();
        // Sound can be toggled only while the window is playing and no talk session is running,
        // meaning the walkie status is NONE or FAILED. It shows as selected only when the model's
        // region flag is also active.
        boolean soundEnabled = windowStatus == WindowStatus.PLAYING && (PlayState.getWalkieStatus() == WALKIE_STATUS.NONE || PlayState.getWalkieStatus() == WALKIE_STATUS.FAILED);
        boolean soundSelected = windowStatus == WindowStatus.PLAYING && playState.isRegionActive();
        boolean carCheckSwitchEnabled = window.isFunctionEnabled(PlayFunction.CAR_CHECK_SWITCH);

        view.setFunctionEnabled(PlayFunction.SOUND, soundEnabled);
        view.setFunctionSelected(PlayFunction.SOUND, soundSelected);
        boolean qualityEnabled = window.isFunctionEnabled(PlayFunction.QUALITY);
        view.setFunctionEnabled(PlayFunction.QUALITY, qualityEnabled);
        // QUALITY shows as selected on the main stream and unselected on the sub stream, matching
        // the toggle in getAlternateStreamType.
        view.setFunctionSelected(PlayFunction.QUALITY, playState.getStreamType() == STREAM_TYPE.STREAM_MAIN);

        view.setLockAndCarUnitVisible(isDoorAvailable(), isCarCheckAvailable());
        view.setFunctionEnabled(PlayFunction.CAR_CHECK_SWITCH, carCheckSwitchEnabled);
        // The switch shows as selected while the model is in its original car-check state. The
        // same flag decides in buildLiveViewFunctions whether MARK and ADD replace the normal
        // buttons.
        view.setFunctionSelected(PlayFunction.CAR_CHECK_SWITCH, playState.isCarCheckOriginal());



        Logger.log("PlayList","播放列表点击更新getSelectedLogicalResour===" + SelectionManager.getInstance().count());
        // PLAYLIST is enabled only when exactly one logical resource is selected; for example, a
        // count of 0 or 2 disables it.
        view.setFunctionEnabled(PlayFunction.PLAYLIST,SelectionManager.getInstance().count()==1);
    }

    private void refreshPlaybackButtons() {
        DOCamera v = (DOCamera) window.getPlayModel().getPlayParam();
        WindowStatus windowStatus = window.getStatus();
        PlayState playState = window.getPlayModel();
        PlaybackStateHolder stateHolder = PlayState.getStateHolder();
        boolean soundEnabled = windowStatus == WindowStatus.PLAYING && (PlayState.getWalkieStatus() == WALKIE_STATUS.NONE || PlayState.getWalkieStatus() == WALKIE_STATUS.FAILED);
        boolean soundSelected = windowStatus == WindowStatus.PLAYING && playState.isRegionActive();
        // Pause is usable while playing or paused and shows as selected only while paused, so one
        // button toggles between the two states.
        boolean pauseEnabled = windowStatus == WindowStatus.PLAYING || windowStatus == WindowStatus.PAUSE;
        boolean qualityEnabled = window.isFunctionEnabled(PlayFunction.QUALITY);
        boolean transcodingEnabled = window.isFunctionEnabled(PlayFunction.TRANSCODING);
        boolean synchronousEnabled = window.isFunctionEnabled(PlayFunction.SYNCHRONOUS);
        // PIP needs a camera play parameter and a playing window. STORAGE needs that camera to
        // have at least one record position, so an empty or missing list disables it.
        boolean pipEnabled = v != null && windowStatus == WindowStatus.PLAYING;
        boolean storageEnabled = v != null && !ListUtil.isEmpty(v.getRecordPositionList());

        view.setFunctionEnabled(PlayFunction.SOUND, soundEnabled);
        view.setFunctionSelected(PlayFunction.SOUND, soundSelected);
        view.setFunctionEnabled(PlayFunction.PAUSE_AND_RESUME, pauseEnabled);
        view.setFunctionSelected(PlayFunction.PAUSE_AND_RESUME, windowStatus == WindowStatus.PAUSE);
        view.setFunctionEnabled(PlayFunction.QUALITY, qualityEnabled);
        view.setFunctionSelected(PlayFunction.QUALITY, playState.getStreamType() == STREAM_TYPE.STREAM_MAIN);
        view.setFunctionEnabled(PlayFunction.TRANSCODING, transcodingEnabled);
        view.setFunctionEnabled(PlayFunction.SYNCHRONOUS, synchronousEnabled);
        // The SYNCHRONOUS selection comes from the shared playback state holder, not from this
        // window's model.
        view.setFunctionSelected(PlayFunction.SYNCHRONOUS, stateHolder.isSynchronous());
        view.setFunctionEnabled(PlayFunction.PIP, pipEnabled);
        view.setFunctionEnabled(PlayFunction.STORAGE, storageEnabled);
        Logger.log("PlayList","播放列表点击更新getSelectedLogicalResour===" + SelectionManager.getInstance().count());
        view.setFunctionEnabled(PlayFunction.PLAYLIST,SelectionManager.getInstance().count()==1);
    }

    /**
     * Example: with no recording, playlist visible, a server supporting MAP and a camera added to
     * the e-map, the list is SOUND, PLAY_MODE, QUALITY, PLAYLIST, MAP. While recording, only SOUND
     * comes from this first block.
     */
    private List<PlayFunction> buildLiveViewFunctions() {
        List<PlayFunction> functions = new ArrayList<>();
        functions.add(PlayFunction.SOUND);
        if (!window.getPlayModel().isRecordActive()) {
            functions.add(PlayFunction.PLAY_MODE);
            functions.add(PlayFunction.QUALITY);
            if (playlistVisible) {
                functions.add(PlayFunction.PLAYLIST);
            }
            CameraResource video = window.getPlayModel().getCurrentControl();
            if (ServerSession.getInstance().getServer() != null && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.MAP)&& video != null && video.isAddedToEmap()) {
                functions.add(PlayFunction.MAP);
            }
        }
        // For a car-check unit not in its original state, everything collected so far is dropped,
        // leaving CAR_CHECK_MARK, CAR_CHECK_ADD, CAR_CHECK_SWITCH. Otherwise CAR_CHECK_SWITCH is
        // appended to the normal list.
        if (isCarCheckAvailable()) {
            if (!window.getPlayModel().isCarCheckOriginal()) {
                functions.clear();
                functions.add(PlayFunction.CAR_CHECK_MARK);
                functions.add(PlayFunction.CAR_CHECK_ADD);
            }
            functions.add(PlayFunction.CAR_CHECK_SWITCH);
        }


        // ANPR_ADD is appended last whenever the model reports an arrived vehicle message, even
        // while recording or in car-check mode.
        if (window !=null && window.getPlayModel().isVehicleMessageArrived()) {
            functions.add(PlayFunction.ANPR_ADD);
        }
        return functions;
    }

    private List<PlayFunction> buildPlaybackFunctions() {
        List<PlayFunction> functions = new ArrayList<>();
        functions.add(PlayFunction.SOUND);
        // While recording, the playback list shrinks to SOUND alone.
        if (!window.getPlayModel().isRecordActive()) {
            functions.add(PlayFunction.PLAY_MODE);
            functions.add(PlayFunction.PAUSE_AND_RESUME);
            functions.add(PlayFunction.QUALITY);
            functions.add(PlayFunction.STORAGE);
            functions.add(PlayFunction.PIP);
            functions.add(PlayFunction.TRANSCODING);
            if (playlistVisible) {
                functions.add(PlayFunction.PLAYLIST);
            }
            // SYNCHRONOUS is offered only when the layout is not the single-window mode ONE.
            if (PlayState.getWindowMode() != WindowGroup.WINDOW_MODE.ONE) {
                functions.add(PlayFunction.SYNCHRONOUS);
            }
            CameraResource video = window.getPlayModel().getCurrentControl();
            if (ServerSession.getInstance().getServer() != null && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.MAP) && video != null && video.isAddedToEmap()) {
                functions.add(PlayFunction.MAP);
            }
        }
        return functions;
    }

    /**
     * Toggles the stream: MAIN gives SUB, while SUB or any other type gives MAIN. With no window
     * yet, MAIN is returned.
     */
    private STREAM_TYPE getAlternateStreamType() {
        if (window == null) {
            return STREAM_TYPE.STREAM_MAIN;
        }
        STREAM_TYPE current = window.getPlayModel().getStreamType();
        STREAM_TYPE result;
        switch (current) {
            case STREAM_MAIN:
                result = STREAM_TYPE.STREAM_SUB;
                break;
            case STREAM_SUB:
            default:
                result = STREAM_TYPE.STREAM_MAIN;
                break;
        }
        return result;
    }

    /**
     * Returns null when no door is available. Barrier doors map isUnlocked to open/closed. Other
     * doors take MAGIC_ON/OFF from isMagnetOpen and LOCK_ON/OFF from isUnlocked; for example, magnet
     * open and not unlocked gives MAGIC_ON_LOCK_OFF.
     */
    private DOOR_STATUS getDoorStatus() {
        if (!isDoorAvailable()) {
            return null;
        }
        CameraGroup group = (CameraGroup) window.getPlayModel().getCurrentControl();
        DOOR_STATUS doorStatus = DOOR_STATUS.MAGIC_OFF_LOCK_OFF;
        if (isBarrierDoor()) {
            doorStatus = group.isUnlocked() ? DOOR_STATUS.BARRIOR_OPEN : DOOR_STATUS.BARRIOR_CLOSE;
        } else if (group.isMagnetOpen()) {
            doorStatus = group.isUnlocked() ? DOOR_STATUS.MAGIC_ON_LOCK_ON : DOOR_STATUS.MAGIC_ON_LOCK_OFF;
        } else {
            doorStatus = group.isUnlocked() ? DOOR_STATUS.MAGIC_OFF_LOCK_ON : DOOR_STATUS.MAGIC_OFF_LOCK_OFF;
        }
        return doorStatus;
    }

    /**
     * Returns the door policy of the current control after casting it to CameraGroup. Every caller
     * first checks isDoorAvailable, which guarantees the control is a DODoor.
     */
    private int getDoorId() {
        CameraGroup group = (CameraGroup) window.getPlayModel().getCurrentControl();
        return group.getDoorPolicy();
    }

    /**
     * Each registration here has a matching deletion in unregisterObservers. A new observable must
     * be added to both, or its singleton keeps a reference to this presenter after release.
     */
    private void registerObservers() {
        PlayFunctionObservable2.getInstance().addObserver(this);
        PlayModeObservable.getInstance().addObserver(this);
        ControlObservable.getInstance().addObserver(this);
        DismissObservable.getInstance().addObserver(this);
        StreamTypeObservable.getInstance().addObserver(this);
        ToolbarObservable.getInstance().addObserver(this);
        MessageObservable.getInstance().addObserver(this);
        ResizeObservable.getInstance().addObserver(this);
        DoorObservable.getInstance().addObserver(this);
        ResourceChangeObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        PlayFunctionObservable2.getInstance().deleteObserver(this);
        PlayModeObservable.getInstance().deleteObserver(this);
        ControlObservable.getInstance().deleteObserver(this);
        DismissObservable.getInstance().deleteObserver(this);
        StreamTypeObservable.getInstance().deleteObserver(this);
        ToolbarObservable.getInstance().deleteObserver(this);
        MessageObservable.getInstance().deleteObserver(this);
        ResizeObservable.getInstance().deleteObserver(this);
        DoorObservable.getInstance().deleteObserver(this);
        ResourceChangeObservable.getInstance().deleteObserver(this);
    }

    /**
     * MAP logs an analytics event for the cached mode, hands the current control to the map screen
     * through ComponentHub under the key logical_resource, and starts that screen. CAR_CHECK_MARK
     * is posted on EventBus, QUALITY asks StreamObservable for the other stream type, and any
     * other function is broadcast on PlayFunctionObservable.
     */
    @Override
    public void onFunctionClick(PlayFunction playFunction) {
        switch (playFunction) {
            case MAP:
                FlurryAnalysisEnum event = playMode == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_MAP : FlurryAnalysisEnum.PLAYBACK_MAP;
                FlurryHelper.logEvent(event);

                CameraResource cameraResource = window.getPlayModel().getCurrentControl();
                ComponentHub.getInstance().put("logical_resource", cameraResource);
                Intent intent = new Intent();
                // Named rather than referenced, so that live view does not need the map area to build.
                intent.setClassName(activity, "hik.business.os.MilanixHD.map.MapActivity");
                activity.startActivity(intent);
                break;
            case CAR_CHECK_MARK:
                EventBus.getDefault().post(new MarkParam());
                break;
            case QUALITY:
                StreamObservable.getInstance().notifyStream(getAlternateStreamType());
                break;
            default:
                PlayFunctionObservable.getInstance().notifyFunction(playFunction);
                break;
        }
        // CAR_CHECK_SWITCH first goes out through the default branch. The list and states are then
        // rebuilt at once, so the MARK/ADD layout or the normal layout follows the car-check
        // state.
        if (playFunction == PlayFunction.CAR_CHECK_SWITCH) {
            view.setFunctions(buildFunctionList());
            refreshLiveOrPlayback();
        }
    }


    /**
     * Sets the toolbar view's visibility from the flag; no button state is changed.
     */
    public void setControlsEnabled(boolean visible) {
        view.setVisible(visible);
    }

    /**
     * True only for a DODoor whose device type is barrier. getDoorStatus then reports open or
     * closed instead of magnet and lock states.
     */
    @Override
    public boolean isBarrierDoor() {
        CameraResource cameraResource = window.getPlayModel().getCurrentControl();
        return cameraResource instanceof DODoor && ((DODoor) cameraResource).getDeviceType() == DoorDeviceType.DOOR_DEVICE_BARRIER;
    }

    /**
     * With no door the default lock icon is used. Otherwise a locked door picks keep-closed or
     * lock by isKeepClosed, and an unlocked door picks keep-open or unlock by isKeepOpen.
     */
    @Override
    public int getLockIcon() {
        int icon = R.mipmap.os_hchd_lock_n_w;
        if (!isDoorAvailable()) {
            return icon;
        }
        CameraGroup group = (CameraGroup) window.getPlayModel().getCurrentControl();
        if (!group.isUnlocked()) {
            icon = group.isKeepClosed() ? R.mipmap.os_hchd_keep_closed_n : R.mipmap.os_hchd_lock_n_w;
        } else {
            icon = group.isKeepOpen() ? R.mipmap.os_hchd_keep_open_n : R.mipmap.os_hchd_video_unlock_n;
        }
        return icon;
    }

    /**
     * Rebuilds the list and door controls so PLAYLIST appears or disappears immediately.
     * Per-button enabled and selected states are not reapplied on this path.
     */
    public void setPlaylistVisible(boolean visible) {
        playlistVisible = visible;
        view.setFunctions(buildFunctionList());
        view.setLockAndCarUnitVisible(isDoorAvailable(), isCarCheckAvailable());
        if (isDoorAvailable()) {
            view.setDoorStatus(getDoorStatus(), getDoorId());
        }
    }

    /**
     * Unsubscribes from all ten observables. Without this call the singletons keep notifying a
     * presenter whose view may be gone.
     */
    public void release() {
        unregisterObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof PlayFunctionObservable2) {
            onPlayParam((PlayParam) data);
        } else if (observable instanceof PlayModeObservable) {
            onPlayModeChanged((PLAY_MODE) data);
        } else if (observable instanceof DismissObservable) {
            onPlaybackStateChanged();
        } else if (observable instanceof ControlObservable) {
            onWindowChanged((PlayWindowController) data);
        } else if (observable instanceof StreamTypeObservable) {
            refreshQuality();
        } else if (observable instanceof ToolbarObservable) {
            refreshButtons();
        } else if (observable instanceof MessageObservable) {
            // nothing to refresh for this notification
        } else if (observable instanceof ResizeObservable) {
            // Resize and door notifications only redraw the door status, and only while a door is
            // the current control.
            if (isDoorAvailable()) {
                view.setDoorStatus(getDoorStatus(), getDoorId());
            }
        } else if (observable instanceof DoorObservable) {
            if (isDoorAvailable()) {
                view.setDoorStatus(getDoorStatus(), getDoorId());
            }
        } else if (observable instanceof ResourceChangeObservable) {
            // The payload is unboxed to an operation code. Only one code leads to a refresh of the
            // button states; any other code is ignored.
            int op = (int) data;
            switch (op) {
                // selected logical resource changed
                case 4:
                    Logger.log("PlayList","SelectLogicalResourceObserver");
                    refreshLiveOrPlayback();
                    break;
                default:
                    break;
            }

        }
    }
}
