package hik.business.os.MilanixHD.video.control;

import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.Calendar;

/**
 * Routes each command to the live or playback control according to window.getPlayMode(), evaluated
 * on every call. A window pinned by its type always reaches the same side, whatever the global
 * mode.
 */
public class PlayControlDispatcher
{
    
    private PlayWindowController window;
    
    private PlaybackControl playbackControl;
    
    private LiveViewControl liveControl;
    
    /**
     * Both controls are created once, up front, and kept for the dispatcher's lifetime. A mode
     * change switches between existing instances instead of creating new ones.
     */
    public PlayControlDispatcher(PlayWindowController window)
    {
        this.window = window;
        liveControl = new LiveViewControl(window);
        playbackControl = new PlaybackControl(window);
    }
    
    /**
     * Any mode other than live view returns the playback player.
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
     * Calls are ignored unless the mode is exactly PLAYBACK. Methods written as "live view, else
     * playback" instead treat every non-live mode as playback.
     */
    public void setPlaybackSpeed(PLAYBACK_SPEED state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onPlaybackSpeed(state);
        }
    }
    
    /**
     * The analytics event is logged only when the command is actually forwarded, after the call.
     */
    public void setAutoPan(PTZ.AUTOPAN state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setAutoPan(state);
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZAUTOPEN);
        }
    }
    
    public void setFocus(PTZ.FOCUS state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setFocus(state);
        }
    }
    
    public void setIris(PTZ.IRIS state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setIris(state);
        }
    }
    
    public void setMove(PTZ.MOVE state)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setMove(state);
        }
    }
    
    public void setPreset(PTZ.PRESET type, int number)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setPreset(type, number);
        }
    }
    
    public void setZoom(PTZ.ZOOM type)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setZoom(type);
        }
    }
    
    public void setZoom3D(PTZ.ZOOM_3D type)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setZoom3D(type);
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZ3DZOOM);
        }
    }
    
    /**
     * One of the few commands forwarded in both modes: live view goes to the live control, every
     * other mode to playback.
     */
    public void setStreamType(STREAM_TYPE streamType)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.setStreamType(streamType);
        }
        else
        {
            playbackControl.onStreamType(streamType);
        }
    }
    
    public void setPlaybackTime(Calendar time)
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onCalendarChanged(time);
        }
    }
    
    public void playOrResume()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.play();
        }
        else
        {
            playbackControl.onReset();
        }
    }
    
    public void pauseOrStop()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.stop();
        }
        else
        {
            playbackControl.stopAll();
        }
    }
    
    public void stopPlay()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.stopPlay();
        }
        else
        {
            playbackControl.stopPlay();
        }
    }
    
    public void pausePlay()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.pausePlay();
        }
        else
        {
            playbackControl.pausePlay();
        }
    }
    
    public void resumePlay()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.resumePlay();
        }
        else
        {
            playbackControl.resumePlay();
        }
    }
    
    public void stepForward()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.stepForward();
        }
        else
        {
            playbackControl.stepForward();
        }
    }
    
    public void stepBackward()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.stepBackward();
        }
        else
        {
            playbackControl.stepBackward();
        }
    }
    
    /**
     * The event is picked per branch and logged after the forwarded call, so exactly one event is
     * logged per call in either mode.
     */
    public void startFishEye()
    {
        FlurryAnalysisEnum event;
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.startFishEye();
            event = FlurryAnalysisEnum.LIVEVIEW_OPENFISHEYE;
        }
        else
        {
            playbackControl.startCaptureTask();
            event = FlurryAnalysisEnum.PLAYBACK_FISHEYE;
        }
        FlurryHelper.logEvent(event);
    }
    
    public void startPtz()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.startPtz();
        }
        else
        {
            playbackControl.startPtz();
        }
    }
    
    public void startRecord()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onRecordStart();
        }
    }
    
    public void stopRecord()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onCaptureStop();
        }
    }
    
    /**
     * Unlike most commands here, the event is logged before forwarding, so it is recorded even if
     * the live control throws.
     */
    public void openPtz()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_OPENPTZ);
            liveControl.openPtz();
        }
    }
    
    public void closePtz()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZCANCEL);
            liveControl.closePtz();
        }
    }
    
    public void startAudio()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.startAudio();
        }
    }
    
    public void stopAudio()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW)
        {
            liveControl.stopAudio();
        }
    }
    
    public void pauseAndTrack()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_PAUSE);
            playbackControl.onPlaybackStart();
        }
    }
    
    public void restartPlayback()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            playbackControl.onWindowChange();
        }
    }
    
    public void restartWalkie()
    {
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK)
        {
            FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_RESTART);
            playbackControl.onPlaybackStop();
        }
    }
    
    /**
     * Both controls are released regardless of the current mode, live first, then playback.
     */
    public void stopAll()
    {
        liveControl.release();
        playbackControl.release();
    }
    
}
