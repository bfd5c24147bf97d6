/*
 * Connects a playback control bar to the app's singleton observables. Taps on the bar become
 * broadcasts (pause/resume, hide, next speed), and PAUSE_AND_RESUME state broadcasts come back
 * through update to set the bar's playing indicator. The constructor registers on
 * PlayFunctionStateObservable and onDestroy unregisters, so onDestroy must run or the singleton
 * keeps a reference to this presenter. The speed is kept locally because it is the base for
 * cycling to the next one.
 */
package hik.business.os.MilanixHD.video.control;

import android.view.View;

import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionStateObservable;
import hik.business.os.MilanixHD.video.business.observable.PlaybackSpeedObservable;
import hik.business.os.MilanixHD.video.business.observable.VisibilityObservable;
import hik.business.os.MilanixHD.video.business.observable.param.PlayParam;
import hik.business.os.MilanixHD.video.callback.ControlListeners;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.view.PlaybackControlBar;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.util.PlaybackSpeedUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 回放窗口控制类
 */
public class PlaybackWindowPresenter extends BasePresenter implements ControlListeners.ControlListener,
        Observer {
    /**
     * This holds whatever updateWindowState or setPlaybackSpeed last supplied; onSpeedChange
     * computes the next speed from it.
     */
    private PLAYBACK_SPEED playbackSpeed;
    private PlaybackControlBar view;
    private PlayController presenter;

    public PlaybackWindowPresenter(PlaybackControlBar view, PlayController presenter) {
        super(view);
        this.view = view;
        // The bar reports its button callbacks (refresh, pause/resume, close, speed) to this
        // presenter.
        this.view.setListener(this);
        this.presenter = presenter;
        PlayFunctionStateObservable.getInstance().addObserver(this);
    }

    @Override
    public void onRefresh() {
        // 刷新当前窗口状态
        presenter.refreshOverlay();
    }

    /**
     * 同步播放倍速和暂停开始的状态
     */
    public void updateWindowState(WindowStatus status, PLAYBACK_SPEED playbackSpeed) {
        setPlaybackSpeed(playbackSpeed);
        // The playing indicator is driven only by whether the status equals PAUSE; any other
        // status gives false.
        view.setPlaying((status == WindowStatus.PAUSE));
    }

    public void setPlaybackSpeed(PLAYBACK_SPEED playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
        this.view.setSpeed(playbackSpeed);
    }

    public void setVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so the hidden bar also gives up its layout space.
        view.getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPauseResume() {
        // This only broadcasts the request; the bar's icon changes later, when a PAUSE_AND_RESUME
        // state arrives in update.
        PlayFunctionObservable.getInstance().notifyPlayFunction(PlayFunction.PAUSE_AND_RESUME);
    }

    @Override
    public void onClose() {
        VisibilityObservable.getInstance().notifyVisibility(false);
    }

    @Override
    public void onSpeedChange() {
        // The next speed is broadcast first and then stored and shown, so listeners and the bar
        // end up on the same value.
        PLAYBACK_SPEED ratio = PlaybackSpeedUtils.nextSpeed(playbackSpeed);
        PlaybackSpeedObservable.getInstance().notifySpeed(ratio);
        setPlaybackSpeed(ratio);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayFunctionStateObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (observable instanceof PlayFunctionStateObservable) {
            // The cast assumes every argument from this observable is a PlayParam; functions other
            // than PAUSE_AND_RESUME, such as SYNCHRONOUS, are ignored.
            PlayParam playParam = (PlayParam) arg;
            if (playParam.playFunction == PlayFunction.PAUSE_AND_RESUME) {
                view.setPlaying(playParam.enabled);
            }
        }
    }
}
