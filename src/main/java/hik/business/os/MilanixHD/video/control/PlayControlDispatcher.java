/*
 * Routes each control request from one play window to either a live-view controller or a playback
 * controller, asking the window for its play mode on every call rather than caching it. Commands
 * that belong to one mode, such as PTZ, talk, speed, time and sync, are silently dropped when the
 * window is in the other mode, while shared ones go through current(). Some commands log an
 * analytics event through FlurryHelper around the controller call. stopAll is the only method that
 * touches both controllers at once.
 */
package hik.business.os.MilanixHD.video.control;

import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.Calendar;

public class PlayControlDispatcher
{
    
    /**
     * Source of the play mode read by every method; the same window is also handed to both
     * controllers.
     */
    private PlayWindowController window;
    
    private PlaybackControl playbackControl;
    
    private LiveViewControl liveControl;
    
    /**
     * Both controllers are built up front and kept for the dispatcher's lifetime, so a mode switch
     * only changes which one is chosen and never creates a new one.
     */
    public PlayControlDispatcher(PlayWindowController window)
    {
        this.window = window;
        liveControl = new LiveViewControl(window);
        playbackControl = new PlaybackControl(window);
    }
    
    /**
     * Any mode other than live view, not just playback, yields the playback controller's player,
     * the same split that current() uses.
     */
    public DOPlayer getPlayer()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            return liveControl.getPlayer();
        }
        else
        {
            return playbackControl.getPlayer();
        }
    }
    
    /**
     * Outside playback mode the call does nothing.
     */
    public void setPlaybackSpeed(PLAYBACK_SPEED state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onPlaybackSpeed(state);
        }
    }
    
    /**
     * The autopan event is logged only in live view and only after the controller has been called;
     * focus, iris, move, preset and plain zoom log nothing.
     */
    public void setAutoPan(PTZ.AUTOPAN state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onAutoPan(state);
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZAUTOPEN);
        }
    }
    
    public void setFocus(PTZ.FOCUS state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onFocus(state);
        }
    }
    
    public void setIris(PTZ.IRIS state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onIris(state);
        }
    }
    
    public void setMove(PTZ.MOVE state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onMove(state);
        }
    }
    
    public void setPreset(PTZ.PRESET type, int number)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onPreset(type, number);
        }
    }
    
    public void setZoom(PTZ.ZOOM type)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onZoom(type);
        }
    }
    
    public void setZoom3D(PTZ.ZOOM_3D type)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onZoom3D(type);
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZ3DZOOM);
        }
    }
    
    /**
     * Applies in either mode, unlike the PTZ setters, because it goes through current().
     */
    public void setStreamType(STREAM_TYPE streamType)
    {
        current().onStreamType(streamType);
    }
    
    public void setPlaybackTime(Calendar time)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onCalendarChanged(time);
        }
    }
    
    /**
     * The control of the window's mode; live view and playback share the player's tasks
     * (snapshot, recording, sound, electronic zoom, fisheye).
     */
    private PlayController2 current()
    {
        // Any mode that is not live view maps to the playback controller, so an unexpected mode
        // value lands on playback.
        return window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? liveControl : playbackControl;
    }
    
    /**
     * Starts the preview, or the playback of the chosen time.
     */
    public void playOrResume()
    {
        current().onReset();
    }
    
    /**
     * Stops only the current mode's controller; unlike stopAll below, the other controller is
     * untouched and releaseTasks is not called.
     */
    public void pauseOrStop()
    {
        current().stopAll();
    }
    
    public void stopPlay()
    {
        current().stopAll();
    }
    
    /**
     * Only playback pauses; a live picture has nothing to pause.
     */
    /**
     * Playback pauses its player; the live picture can't pause, so its sound goes off instead
     * (while two-way audio talks).
     */
    public void pausePlay()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_PAUSE);
            playbackControl.onPlaybackStart();
        }
        else
        {
            liveControl.disableSound();
        }
    }
    
    /**
     * In live view, sound comes back only when the play model reports its region active; otherwise
     * the call has no effect.
     */
    public void resumePlay()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onPlaybackStop();
        }
        else if (window.getPlayModel().isRegionActive())
        {
            liveControl.enableSound();
        }
    }
    
    /**
     * The player has no frame step, so there is nothing to do.
     */
    public void stepForward()
    {
    }
    
    public void stepBackward()
    {
    }
    
    /**
     * The event is picked from the mode before the task starts, so it matches the mode the fisheye
     * was opened in; it is logged after the controller call.
     */
    public void startFishEye()
    {
        FlurryAnalysisEnum event = window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW
            ? FlurryAnalysisEnum.LIVEVIEW_OPENFISHEYE : FlurryAnalysisEnum.PLAYBACK_FISHEYE;
        current().startCaptureTask();
        FlurryHelper.logEvent(event);
    }
    
    public void stopFishEye()
    {
        current().stopFishEye();
    }
    
    public void capture()
    {
        current().startPlayTask();
    }
    
    public void startRecord()
    {
        current().startFileTask();
    }
    
    public void stopRecord()
    {
        current().pauseFileTask();
    }
    
    /**
     * Live view only; here the event is logged before the controller is called, the reverse of the
     * order in setAutoPan and setZoom3D.
     */
    public void openPtz()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_OPENPTZ);
            liveControl.onRecordReset();
        }
    }
    
    public void closePtz()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZCANCEL);
            liveControl.onPlayPrepare();
        }
    }
    
    public void startAudio()
    {
        current().enableSound();
    }
    
    public void stopAudio()
    {
        current().disableSound();
    }
    
    /**
     * Two-way audio, live view only.
     */
    public void startTalk()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onPlayStop();
        }
    }
    
    public void stopTalk()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.onSoundChange();
        }
    }
    
    /**
     * Synchronous playback: the windows open one sync group.
     */
    public void startSync()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onRecordStart();
        }
    }
    
    public void stopSync()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onCaptureStop();
        }
    }
    
    /**
     * Playback only; logs the restart event, then calls onWindowChange on the playback controller.
     */
    public void restartPlayback()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_RESTART);
            playbackControl.onWindowChange();
        }
    }
    
    /**
     * Runs regardless of mode and in a fixed order: each controller's stopAll comes before its
     * releaseTasks, live view before playback.
     */
    public void stopAll()
    {
        liveControl.stopAll();
        liveControl.releaseTasks();
        playbackControl.stopAll();
        playbackControl.releaseTasks();
    }
}
