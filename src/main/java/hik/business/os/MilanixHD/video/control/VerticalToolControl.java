/*
 * Drives the narrow vertical toolbar of play functions: which buttons appear, whether each one is
 * enabled or selected, and the playback speed cycle. The button set depends on playMode, which
 * comes from PlayModeObservable. Enabled and selected states are read from the current
 * PlayWindowController, which comes from ControlObservable. Clicks go out as
 * PlayFunctionObservable or PlaybackSpeedObservable notifications, and results arriving on
 * PlayFunctionObservable2 update the selected states. It also answers EventBus media events with
 * the position of the capture or record button, and release unregisters from the four observables
 * and EventBus.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.DismissObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable2;
import hik.business.os.MilanixHD.video.business.observable.PlayModeObservable;
import hik.business.os.MilanixHD.video.business.observable.PlaybackSpeedObservable;
import hik.business.os.MilanixHD.video.business.observable.param.MediaEvent;
import hik.business.os.MilanixHD.video.business.observable.param.PlayParam;
import hik.business.os.MilanixHD.video.callback.PlayControlContract;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 右边窄工具栏的控制类
 * 播放模块
 */
public class VerticalToolControl implements PlayControlContract.VerticalToolbarPresenter, Observer {

    /**
     * Starts in live view; the button list is rebuilt only on a PlayModeObservable notification,
     * never in the constructor.
     */
    private PLAY_MODE playMode = PLAY_MODE.PLAY_MODE_LIVEVIEW;
    private PlayWindowController windowStruct;
    private PlayControlContract.VerticalToolbarViewInterface view;

    public VerticalToolControl(PlayControlContract.VerticalToolbarViewInterface view) {
        this.view = view;
        this.view.setPresenter(this);
        addObservers();
    }

    private void onFunctionEvent(PlayParam event) {
        // Only capture, record, PTZ, walkie and fisheye events change a selection here; any other
        // function, such as SPEED or TAG, is ignored.
        if (event.playFunction != PlayFunction.CAPTURE && event.playFunction != PlayFunction.RECORD
                && event.playFunction != PlayFunction.PTZ && event.playFunction != PlayFunction.WALKIE
                && event.playFunction != PlayFunction.FISHEYE_CORRECTION) {
            return;
        }
        Logger.debug("VerticalToolControl", "event.mPlayFunction:" + event.playFunction);
        Logger.debug("VerticalToolControl", "event.mIsOpen:" + event.enabled);
        // Fisheye and record take their selected state from the model rather than from the event,
        // while the other three use event.enabled.
        if (event.playFunction == PlayFunction.FISHEYE_CORRECTION) {
            Logger.debug("VerticalToolControl", "mWindowStruct.getWindowParam().isFishEyeOpen():" + windowStruct.getPlayModel().isFisheyeActive());
            view.setFunctionSelected(event.playFunction, windowStruct.getPlayModel().isFisheyeActive());
        } else if (event.playFunction == PlayFunction.RECORD) {
            Logger.debug("VerticalToolControl", "mWindowStruct.getWindowParam().isRecording():" + windowStruct.getPlayModel().isRecordActive());
            view.setFunctionSelected(event.playFunction, windowStruct.getPlayModel().isRecordActive());
        } else {
            view.setFunctionSelected(event.playFunction, event.enabled);
        }
    }


    private void setWindowStruct(PlayWindowController windowStruct) {
        this.windowStruct = windowStruct;
        refreshFunctionStates();
    }

    private void setPlayMode(PLAY_MODE mode) {
        playMode = mode;
        // A mode change first sets the visible button list and then the states, so the states
        // apply to the new mode's buttons.
        refreshFunctions();
    }

    private void refresh() {
        refreshFunctionStates();
    }

    private void refreshFunctions() {
        view.setFunctionsVisible(buildFunctionList());
        refreshFunctionStates();
        view.setPlayMode(playMode);
    }

    private List<PlayFunction> buildFunctionList() {
        // Live view order is capture, record, walkie, PTZ, fisheye; any other mode gives speed,
        // capture, record, fisheye, tag.
        List<PlayFunction> playFunctionList = new ArrayList<>();
        if (playMode == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
            playFunctionList.add(PlayFunction.CAPTURE);
            playFunctionList.add(PlayFunction.RECORD);
            playFunctionList.add(PlayFunction.WALKIE);
            playFunctionList.add(PlayFunction.PTZ);
            playFunctionList.add(PlayFunction.FISHEYE_CORRECTION);
        } else {
            playFunctionList.add(PlayFunction.SPEED);
            playFunctionList.add(PlayFunction.CAPTURE);
            playFunctionList.add(PlayFunction.RECORD);
            playFunctionList.add(PlayFunction.FISHEYE_CORRECTION);
            playFunctionList.add(PlayFunction.TAG);
        }
        return playFunctionList;
    }

    private void refreshFunctionStates() {
        // Until a controller arrives nothing is set, so the view keeps its current states.
        if (windowStruct == null) {
            return;
        }
        if (playMode == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
            setLiveViewStates();
        } else {
            setPlaybackStates();
        }
    }

    private void setLiveViewStates() {
        // PTZ gets only an enabled state here; its selected state comes from onFunctionEvent.
        view.setFunctionEnabled(PlayFunction.CAPTURE, windowStruct.isFunctionEnabled(PlayFunction.CAPTURE));
        view.setFunctionEnabled(PlayFunction.RECORD, windowStruct.isFunctionEnabled(PlayFunction.RECORD));
        view.setFunctionEnabled(PlayFunction.PTZ, windowStruct.isFunctionEnabled(PlayFunction.PTZ));
        view.setFunctionEnabled(PlayFunction.FISHEYE_CORRECTION, windowStruct.isFunctionEnabled(PlayFunction.FISHEYE_CORRECTION));
        view.setFunctionEnabled(PlayFunction.WALKIE, windowStruct.isFunctionEnabled(PlayFunction.WALKIE));

        view.setFunctionSelected(PlayFunction.RECORD, windowStruct.getPlayModel().isRecordActive());
        view.setFunctionSelected(PlayFunction.WALKIE, windowStruct.getPlayModel().isWalkieSuccess());
        view.setFunctionSelected(PlayFunction.FISHEYE_CORRECTION, windowStruct.getPlayModel().isFisheyeActive());
    }

    private void setPlaybackStates() {
        view.setFunctionEnabled(PlayFunction.CAPTURE, windowStruct.isFunctionEnabled(PlayFunction.CAPTURE));
        view.setFunctionEnabled(PlayFunction.RECORD, windowStruct.isFunctionEnabled(PlayFunction.RECORD));
        view.setFunctionEnabled(PlayFunction.SPEED, windowStruct.isFunctionEnabled(PlayFunction.SPEED));
        view.setFunctionEnabled(PlayFunction.TAG, windowStruct.isFunctionEnabled(PlayFunction.TAG));
        view.setFunctionEnabled(PlayFunction.FISHEYE_CORRECTION, windowStruct.isFunctionEnabled(PlayFunction.FISHEYE_CORRECTION));

        view.setFunctionSelected(PlayFunction.RECORD, windowStruct.getPlayModel().isRecordActive());
        // Playback shows the cached playback speed instead of a walkie state.
        view.setPlaybackSpeed(windowStruct.getPlayModel().getCache().getPlaybackSpeed());
        view.setFunctionSelected(PlayFunction.FISHEYE_CORRECTION, windowStruct.getPlayModel().isFisheyeActive());
    }

    private void addObservers() {
        PlayFunctionObservable2.getInstance().addObserver(this);
        PlayModeObservable.getInstance().addObserver(this);
        ControlObservable.getInstance().addObserver(this);
        DismissObservable.getInstance().addObserver(this);
        EventBus.getDefault().register(this);
    }

    private void removeObservers() {
        PlayFunctionObservable2.getInstance().deleteObserver(this);
        PlayModeObservable.getInstance().deleteObserver(this);
        ControlObservable.getInstance().deleteObserver(this);
        DismissObservable.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
    }

    public void release() {
        removeObservers();
    }

    @Override
    public void onFunctionClick(PlayFunction playFunction) {
        // SPEED is not broadcast as a function: a click sends the next speed in the cycle. For
        // every click, the button states are re-read afterwards.
        if (playFunction == PlayFunction.SPEED) {
            PlaybackSpeedObservable.getInstance().notifySpeed(nextPlaybackSpeed());
        } else {
            PlayFunctionObservable.getInstance().notifyFunction(playFunction);
        }
        refreshFunctionStates();
    }

    public void setVisible(boolean visible) {
        view.setVisible(visible);
    }

    /**
     * Cycles QUARTER to HALF to ONE to DOUBLE to FOURFOLD and back to QUARTER; for example, DOUBLE
     * returns FOURFOLD. Without a controller, or for a speed outside this cycle, it returns ONE.
     */
    public PLAYBACK_SPEED nextPlaybackSpeed() {
        if (windowStruct == null) {
            return PLAYBACK_SPEED.ONE;
        }
        PLAYBACK_SPEED speed = windowStruct.getPlayModel().getCache().getPlaybackSpeed();
        if (speed == PLAYBACK_SPEED.QUARTER) {
            return PLAYBACK_SPEED.HALF;
        } else if (speed == PLAYBACK_SPEED.HALF) {
            return PLAYBACK_SPEED.ONE;
        } else if (speed == PLAYBACK_SPEED.ONE) {
            return PLAYBACK_SPEED.DOUBLE;
        } else if (speed == PLAYBACK_SPEED.DOUBLE) {
            return PLAYBACK_SPEED.FOURFOLD;
        } else if (speed == PLAYBACK_SPEED.FOURFOLD) {
            return PLAYBACK_SPEED.QUARTER;
        }
        return PLAYBACK_SPEED.ONE;
    }

    /**
     * Delivered on the main thread with priority 100, so this subscriber receives the event before
     * lower-priority subscribers on the same thread mode and can set the result first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onMediaEvent(MediaEvent mediaEvent) {
        // Events that are null or have no data get no result.
        if (mediaEvent == null || CollectionUtil.isEmpty(mediaEvent.getData())) {
            return;
        }
        // JPEG events get the capture button's location and MP4 events the record button's; other
        // types get no result.
        switch (mediaEvent.getType()) {
            case JPEG:
                mediaEvent.setResult(view.getButtonLocation(PlayFunction.CAPTURE));
                break;
            case MP4:
                mediaEvent.setResult(view.getButtonLocation(PlayFunction.RECORD));
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each source carries a different argument type; for DismissObservable the argument is
        // unused and only triggers a state refresh.
        if (o instanceof PlayFunctionObservable2) {
            onFunctionEvent((PlayParam) arg);
            return;
        }

        if (o instanceof PlayModeObservable) {
            setPlayMode((PLAY_MODE) arg);
            return;
        }

        if (o instanceof ControlObservable) {
            setWindowStruct((PlayWindowController) arg);
            return;
        }

        if (o instanceof DismissObservable) {
            refresh();
        }
    }
}
