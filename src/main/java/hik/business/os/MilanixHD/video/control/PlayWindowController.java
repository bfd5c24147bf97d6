/*
 * Drives a single video window: it registers itself as the callback of its display, owns a
 * PlayState model, and forwards control commands to a PlayControlDispatcher that picks a live-view
 * or playback controller from getPlayMode(). Function availability is answered by a
 * PlayControlChecker and linked items come from a VideoLinkageControl. Status moves mostly through
 * setStatus, which clears the playback-finished flag and notifies DismissObservable whenever the
 * new status is PLAYING; other observables announce control, sync, pause, stream type and function
 * changes. Windows sort by their view's serial number.
 */
package hik.business.os.MilanixHD.video.control;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.DismissObservable;
import hik.business.os.MilanixHD.video.business.observable.PauseObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionStateObservable;
import hik.business.os.MilanixHD.video.business.observable.StreamTypeObservable;
import hik.business.os.MilanixHD.video.business.observable.SyncObservable;
import hik.business.os.MilanixHD.video.callback.PlaybackWindowContract;
import hik.business.os.MilanixHD.video.callback.PlayerContract;
import hik.business.os.MilanixHD.video.callback.VideoWindowContract;
import hik.business.os.MilanixHD.video.callback.WindowListContract;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.constant.WindowType;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.WALKIE_STATUS;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraExtended;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.os.hikcentral.widget.EnlargeGestureView;
import hik.business.os.MilanixHD.video.view.component.window.FishEyeCorrectGestureView;
import hik.common.os.hikcentral.widget.PTZ3DZoomGestureView;

import java.util.Calendar;
import java.util.List;

/**
 * 播放窗口控制类
 */
public class PlayWindowController implements PlayerContract.PlayWindowCallback, Comparable
{
    /**
     * The display this window drives; fixed in the constructor, and every visible change made here
     * goes through it.
     */
    private PlayerContract.PlayWindowDisplay view;
    
    private PlayState playState;
    
    /**
     * Created once per window; control commands from this class reach the live or playback
     * controller only through it.
     */
    private PlayControlDispatcher controlDispatcher;

    /**
     * Current lifecycle state; isPlaying() is true only for PLAYING, and it is written through
     * setStatus everywhere except onPlaybackFinished.
     */
    private WindowStatus status = WindowStatus.IDLE;
    
    private PlayControlChecker functionChecker;
    
    /**
     * The window registers itself with the view before building its model and helpers; the
     * dispatcher, checker and linkage control are each given this window.
     */
    public PlayWindowController(PlayerContract.PlayWindowDisplay playView)
    {
        view = playView;
        view.setPlayWindowCallback(this);
        playState = new PlayState();
        controlDispatcher = new PlayControlDispatcher(this);
        functionChecker = new PlayControlChecker(this);
        linkageControl = new VideoLinkageControl(this);
    }

    public WindowStatus getStatus()
    {
        return status;
    }

    /**
     * Chains to the basic constructor first, so the dispatcher exists before windowType is set;
     * that works because the dispatcher asks getPlayMode() on every call.
     */
    public PlayWindowController(PlayerContract.PlayWindowDisplay play, WindowType windowType, boolean autoPlay)
    {
        this(play);
        this.windowType = windowType;
        this.autoPlay = autoPlay;
    }

    public PlayState getPlayModel()
    {
        return playState;
    }

    /**
     * Orders windows by view serial through subtraction: for serials 2 and 5 the result is -3, so
     * window 2 sorts first. Passing anything other than a PlayWindowController throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o)
    {
        return getWindowIndex() - ((PlayWindowController) o).getWindowIndex();
    }
    
    /**
     * Field initializers run before any constructor body, so windows built with the one-argument
     * constructor follow the global play mode.
     */
    private WindowType windowType =  WindowType.FOLLOW_PLAY_MODE;

    private boolean autoPlay;
    
    private VideoLinkageControl linkageControl;
    
    public boolean isAutoPlay()
    {
        return autoPlay;
    }
    
    /**
     * 停止播放
     */
    public void stop()
    {
        controlDispatcher.stopPlay();
    }
    
    /**
     * 设置声音
     */
    public void setSound(boolean isChecked)
    {
        // Only toggles the car-check image on the view; nothing reaches the dispatcher.
        view.setCarCheckImageVisible(isChecked);
    }
    
    public VideoWindowContract.WindowView getColorPanel()
    {
        return view.getAnprView();
    }
    
    public PlaybackWindowContract.DoorView getFocusPanel()
    {
        return view.getDoorView();
    }
    
    public WindowListContract.AnprListView getIrisPanel()
    {
        return view.getFaceView();
    }
    
    /**
     * 暂停播放
     */
    public void pausePlay()
    {
        controlDispatcher.pausePlay();
    }
    
    /**
     * 恢复播放
     */
    public void resumePlay()
    {
        controlDispatcher.resumePlay();
    }
    
    /**
     * 前进一帧
     */
    public void stepForward()
    {
        controlDispatcher.stepForward();
    }
    
    /**
     * 后退一帧
     */
    public void stepBackward()
    {
        controlDispatcher.stepBackward();
    }
    
    /**
     * 开启全景
     */
    public void startFishEye()
    {
        controlDispatcher.startFishEye();
    }
    
    /**
     * 打开PTZ 云台布局
     */
    public void openPtz()
    {
        controlDispatcher.openPtz();
    }
    
    public void closePtz()
    {
        controlDispatcher.closePtz();
    }
    
    public void startRecord()
    {
        controlDispatcher.startRecord();
    }
    
    public void stopRecord()
    {
        controlDispatcher.stopRecord();
    }
    
    public void startAudio()
    {
        controlDispatcher.startAudio();
    }
    
    public void stopAudio()
    {
        controlDispatcher.stopAudio();
    }
    
    public void startTalk()
    {
        controlDispatcher.startTalk();
    }
    
    public void stopTalk()
    {
        controlDispatcher.stopTalk();
    }
    
    /**
     * A vehicle check unit shows its video (rather than its picture) while its switch is on.
     */
    public PlayState getPlayState()
    {
        return playState;
    }
    
    /** The window's model, whose timeline the tag dialog reads. */
    public PlayState getPlaybackView()
    {
        return playState;
    }
    
    public WindowStatus getWindowStatus()
    {
        return status;
    }
    
    /** A play (live or playback) is asked for. */
    public void onPlayStart()
    {
        startRequestPlay();
    }
    
    public void onPlayStop()
    {
        finishPlay();
    }
    
    /** Whether the window is shown in the group. */
    public boolean isAvailable()
    {
        return isWindowShown();
    }
    
    /** Stops what the window plays. */
    public void clearWindow()
    {
        // Goes through stop(), so only the current mode's controller is stopped; stopAll, by
        // contrast, also releases both controllers' tasks and the linkage.
        stop();
    }
    
    /** Releases the window's players and linkage. */
    public void restartWalkie()
    {
        stopAll();
    }
    
    /** Makes the window the one the controls act on. */
    public void setActive(boolean active)
    {
        // Passing false does nothing, because onControlChange only announces activation.
        onControlChange(active);
    }
    
    /** PTZ control of the window on or off. */
    public void setWindowEnabled(boolean enabled)
    {
        // Only the model flag changes; updateSplitAvailability reads it the next time the mode or
        // control changes.
        playState.setPtzActive(enabled);
    }
    
    public boolean isVideoMode()
    {
        return playState.isCarCheckOriginal();
    }
    
    public void capture()
    {
        startCapture();
    }
    
    public void stopFishEye()
    {
        controlDispatcher.stopFishEye();
    }
    
    /**
     * Synchronous playback: the windows' players join one group.
     */
    public void startSync()
    {
        controlDispatcher.startSync();
    }
    
    public void exitSync()
    {
        controlDispatcher.stopSync();
    }
    
    public void startCapture()
    {
        controlDispatcher.capture();
    }
    
    /**
     * Stops and releases both controllers through the dispatcher, then deactivates the linkage.
     */
    public void stopAll()
    {
        controlDispatcher.stopAll();
        linkageControl.deactivate();
    }
    
    public void stopPlayback()
    {
        // Acts only in playback mode: the dispatcher logs a restart event and calls
        // onWindowChange.
        controlDispatcher.restartPlayback();
    }

    public void showToast(int id)
    {
        view.showToast(id);
    }
    
    /**
     * 释放监控点
     */
    public void clearCurrent()
    {
        playState.clearCurrent();
    }

    @Override
    public void onStopLive()
    {
        stopLive();
    }

    public void setBitmap(Bitmap bitmap)
    {
        view.setCurrentImage(bitmap);
    }


    public void setSurfaceView(SurfaceView surfaceView)
    {
        view.setSurfaceView(surfaceView);
    }
    
    /**
     * Every status change clears the playback-finished flag in the cache, and a change to PLAYING
     * also tells DismissObservable listeners; setting PLAYING twice notifies twice.
     */
    public void setStatus(WindowStatus status)
    {
        this.status = status;
        playState.getCache().setPlaybackFinished(false);
        if (isPlaying())
        {
            DismissObservable.getInstance().notifyDismiss();
        }
    }
    
    /**
     * Every mode except TWO moves the window to the other parent; the linkage is told of the mode
     * before split availability is recomputed for it.
     */
    public void setWindowMode(WindowGroup.WINDOW_MODE modeFour)
    {
        view.switchWindowParent(modeFour != WindowGroup.WINDOW_MODE.TWO);
        linkageControl.setWindowMode(modeFour);
        updateSplitAvailability(modeFour);
    }
    
    /**
     * The split switch shows only when the current control is a Door with more than one child
     * camera, PTZ is off, and the mode splits more than ONE does. Example: a Door with two child
     * cameras, PTZ off, in a mode whose split exceeds ONE's, shows the switch; the same Door with
     * PTZ on hides it.
     */
    private void updateSplitAvailability(WindowGroup.WINDOW_MODE modeFour)
    {
        CameraResource control = playState.getCurrentControl();
        boolean canSplit = control != null && control instanceof Door
            && ((Door) control).getChildCameras().size() > 1;
        canSplit = canSplit && !playState.isPtzActive()
            && modeFour.getSplit() > WindowGroup.WINDOW_MODE.ONE.getSplit();
        view.setDoorSwitchVisible(canSplit);
    }
    
    public void setPlaybackSpeed(PLAYBACK_SPEED speed)
    {
        controlDispatcher.setPlaybackSpeed(speed);
    }
    
    public void setAutoPan(PTZ.AUTOPAN state)
    {
        controlDispatcher.setAutoPan(state);
    }
    
    public void setFocus(PTZ.FOCUS state)
    {
        controlDispatcher.setFocus(state);
    }
    
    public void setIris(PTZ.IRIS state)
    {
        controlDispatcher.setIris(state);
    }
    
    public void setMove(PTZ.MOVE state)
    {
        controlDispatcher.setMove(state);
    }
    
    public void setPreset(PTZ.PRESET state, int number)
    {
        controlDispatcher.setPreset(state, number);
    }
    
    public void setZoom(PTZ.ZOOM state)
    {
        controlDispatcher.setZoom(state);
    }
    
    public void setZoom3D(PTZ.ZOOM_3D state)
    {
        controlDispatcher.setZoom3D(state);
    }
    
    public void setStreamType(STREAM_TYPE streamType)
    {
        controlDispatcher.setStreamType(streamType);
    }
    
    /**
     * The model is updated in every case, but the walkie function state is broadcast only while
     * the window is PLAYING; the message is shown only when CollectionUtil does not report it
     * empty.
     */
    public void setWalkieStatus(WALKIE_STATUS status, String message)
    {
        playState.updateWalkieStatus(status);
        if (isPlaying())
        {
            PlayFunctionStateObservable.getInstance()
                .notifyPlayFunction(PlayFunction.WALKIE, playState.isWalkieSuccess());
        }
        if (!CollectionUtil.isEmpty(message))
        {
            view.showTempMessage(message);
        }
    }
    
    /**
     * The model takes the new control first, so the linkage refresh and the split check both see
     * it; the switch is hidden, then recomputed from the global window mode held by PlayState
     * rather than the mode last passed to setWindowMode.
     */
    public void setPlayable(CameraResource control)
    {
        playState.setCurrentControl(control);
        linkageControl.refresh();
        PauseObservable.getInstance().notifyPause();
        view.setDoorSwitchVisible(false);
        updateSplitAvailability(PlayState.getWindowMode());
    }
    
    public void setText(String text)
    {
        view.showDoorMessage(text);
    }
    
    public void setPlaybackTime(Calendar time)
    {
        controlDispatcher.setPlaybackTime(time);
    }
    
    @Override
    public void onControlChange(boolean change)
    {
        if (change)
        {
            ControlObservable.getInstance().notifyControl(this);
        }
    }
    
    @Override
    public void onSyncChange()
    {
        SyncObservable.getInstance().notifySync();
    }
    
    /**
     * The active flag follows the first argument; when it is false the view receives null instead
     * of the caller's listener.
     */
    public void setEnlargeGesture(boolean imageView, EnlargeGestureView.OnEnlargeGestureListener iD)
    {
        playState.setEnlargeActive(imageView);
        if (!imageView)
        {
            iD = null;
        }
        view.setEnlargeGestureListener(iD);
    }
    
    public void setFishEyeGesture(boolean showPanoramic, FishEyeCorrectGestureView.OnFishEyeGestureListener listener)
    {
        // Here the active flag follows whether a listener was given, not showPanoramic, so the
        // panorama can be visible while fisheye is marked inactive.
        playState.setFisheyeActive(listener != null);
        view.setFishEyeVisible(showPanoramic);
        view.setFishEyeGestureListener(listener);
    }
    
    public void set3DZoomGesture(boolean show3D, PTZ3DZoomGestureView.On3DZoomGestureListener listener)
    {
        // As with enlarge, hiding 3D zoom hands the view a null listener; no model flag is kept
        // for it.
        if (!show3D)
        {
            listener = null;
        }
        view.set3DZoomGestureListener(listener);
    }
    
    /**
     * On failure the status becomes PLAY_FAIL before the message is chosen: a camera group with no
     * play parameters shows the no-camera view, an extended camera that is not playable while the
     * global mode is live view shows the car-check view, and anything else, including a camera
     * group that has parameters, shows the stop message.
     */
    public void onPlayResult(boolean success, String msg)
    {
        if (success)
        {
            setStatus(WindowStatus.PLAYING);
            view.showNoDevice("");
        }
        else
        {
            setStatus(WindowStatus.PLAY_FAIL);
            if (playState.getCurrentControl() instanceof CameraGroup)
            {
                if (playState.getPlayParam() == null)
                {
                    view.setNoCameraVisible(true);
                    return;
                }
            }
            else if (playState.getCurrentControl() instanceof CameraExtended
                && !playState.isPlayable() && PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
            {
                view.setCarCheckVisible(true);
                return;
            }
            view.showStopped(msg);
        }
    }
    
    public boolean isFunctionEnabled(PlayFunction id)
    {
        return functionChecker.isFunctionEnabled(id);
    }

    public int[] getWindowRect()
    {
        return view.getWindowLocation();
    }

    public int getWindowIndex()
    {
        return view.getWindowSerial();
    }

    public void setWindowVisible(boolean visible)
    {
        view.setWindowVisible(visible);
    }

    public void setEnabled(boolean enabled)
    {
        playState.setEnabled(enabled);
    }

    /**
     * Calls the dispatcher's pauseOrStop, which runs stopAll on the current mode's controller
     * only.
     */
    public void startLive()
    {
        controlDispatcher.pauseOrStop();
    }

    /**
     * Calls the dispatcher's playOrResume, which resets the current mode's controller; onStopLive
     * reaches this method too.
     */
    public void stopLive()
    {
        controlDispatcher.playOrResume();
    }

    /**
     * The check uses the global PlayState mode rather than getPlayMode(), so even a LIVEVIEW_ONLY
     * window drops true while the global mode is playback.
     */
    public void setPlayBack(boolean isPlaying)
    {
        getPlayModel();
        // Outside live view only the "not playing" state is passed on
        if (PlayState.getPlayMode() != PLAY_MODE.PLAY_MODE_LIVEVIEW && isPlaying)
        {
            return;
        }
        view.onPlayStateChanged(isPlaying);
    }

    public void setMute(boolean isMute)
    {
        playState.getCache().setMute(isMute);
    }

    public void setLoading(boolean isLoading)
    {
        view.setLoadingAndOsdVisible(isLoading);
    }

    public void setStopping(boolean stopping)
    {
        // Once set to true the flag stays set
        if (this.stopping == true)
        {
            return;
        }
        this.stopping = stopping;
    }

    /**
     * Package-visible; no method in this class sets it back to false once setStopping(true) has
     * run.
     */
    boolean stopping = false;

    /**
     * Keeps the record flag in the model and the time counter on the view in step.
     */
    public void setPlayState(boolean state)
    {
        playState.setRecordActive(state);
        view.setTimeCounterVisible(state);
    }

    @Override
    public boolean isStopping()
    {
        return stopping;
    }

    public List<SurfaceView> getSurfaceViews()
    {
        return view.getSurfaceViews();
    }

    public void showBitmap(Bitmap bitmap)
    {
        view.setOriginalImage(bitmap);
    }

    /**
     * Notifies when the window was PLAYING before or is PLAYING after. Pausing a playing window
     * sends true; resuming a paused one sends false after setStatus has already fired a dismiss;
     * pausing an idle window sends nothing.
     */
    public void setPaused(boolean isPaused)
    {
        boolean wasPlaying = isPlaying();
        setStatus(isPaused ? WindowStatus.PAUSE : WindowStatus.PLAYING);
        if (wasPlaying || isPlaying())
        {
            PlayFunctionStateObservable.getInstance().notifyPlayFunction(PlayFunction.PAUSE_AND_RESUME,
                isPaused);
        }
    }

    /**
     * Moves to REQUEST_PLAYING and shows the loader with an empty message; onPlayResult is what
     * sets PLAYING or PLAY_FAIL.
     */
    public void startRequestPlay()
    {
        setStatus(WindowStatus.REQUEST_PLAYING);
        view.showLoading("");
    }
    
    public boolean isPlaying()
    {
        return status == WindowStatus.PLAYING;
    }
    
    /**
     * Returns to IDLE and asks the view to reset its views.
     */
    public void finishPlay()
    {
        setStatus(WindowStatus.IDLE);
        view.resetViews();
    }

    /**
     * The stream type is broadcast before the outcome is checked, so listeners hear it on failure
     * too. Success with main or sub shows a localized notice, success with any other type returns
     * without a message, and failure shows msg as given.
     */
    public void onStreamSwitch(boolean success, String msg)
    {
        playState.setPlaybackOnly(false);
        setLoading(false);
        final String tipMessage;
        StreamTypeObservable.getInstance().notifyStreamType(playState.getStreamType());
        if (success)
        {
            view.showNoDevice("");
            if (playState.getStreamType() == STREAM_TYPE.STREAM_MAIN)
            {
                tipMessage =
                    ServerSession.getInstance().getContext()
                        .getString(R.string.os_hcm_SwitchedToMainStream);
            }
            else if (playState.getStreamType() == STREAM_TYPE.STREAM_SUB)
            {
                tipMessage =
                    ServerSession.getInstance().getContext()
                        .getString(R.string.os_hcm_SwitchedToSubStream);
            }
            else
            {
                return;
            }
        }
        else
        {
            tipMessage = msg;
        }
        view.showTempMessage(tipMessage);
    }
    
    /**
     * Fixed window types override the global mode; FOLLOW_PLAY_MODE and any other value use
     * PlayState's. The dispatcher and getDOPlayer read this on every call.
     */
    public PLAY_MODE getPlayMode()
    {
        switch (windowType)
        {
            case FOLLOW_PLAY_MODE:
                return PlayState.getPlayMode();
            case LIVEVIEW_ONLY:
                return PLAY_MODE.PLAY_MODE_LIVEVIEW;
            case PLAYBACK_ONLY:
                return PLAY_MODE.PLAY_MODE_PLAYBACK;
            default:
                return PlayState.getPlayMode();
        }
    }

    /**
     * Status is assigned directly, bypassing setStatus, then the cache is marked finished and the
     * localized finished notice is shown.
     */
    public void onPlaybackFinished()
    {
        status = WindowStatus.PAUSE;
        playState.getCache().setPlaybackFinished(true);
        if (isPlaying())
        {
            DismissObservable.getInstance().notifyDismiss();
        }
        String tipMessage = ServerSession.getInstance().getContext()
            .getString(R.string.os_hcm_PlayBackFinished);
        view.showTempMessage(tipMessage);
    }

    public boolean isWindowShown()
    {
        return view.isSubWindowVisible();
    }
    
    public int getWindowMode()
    {
        return view.getRootWidth();
    }
    
    public int getSplit()
    {
        return view.getRootHeight();
    }
    
    public SubscriptionMessage getPlaybackInfo()
    {
        return linkageControl.getCurrentLinkedItem();
    }
    
    public void setSplitEnabled(boolean enabled)
    {
        playState.getCache().setSplitEnabled(enabled);
    }
    
    /**
     * 获取左浮动布局
     */
    public FrameLayout getLeftView()
    {
        return view.getLeftWrap();
    }
    
    /**
     * 获取右浮动布局
     */
    public FrameLayout getRightView()
    {
        return view.getFlowWrap();
    }
    
    /**
     * 在不同的播放模式下，选择相应的处理类
     */
    public DOPlayer getDOPlayer()
    {
        // Uses this window's getPlayMode, so a PLAYBACK_ONLY window always gets the playback
        // controller's player.
        return controlDispatcher.getPlayer();
    }
    
}
