/*
 * Presenter for the PTZ direction pad. It listens to two singleton observables: one announces
 * play-function changes and the other delivers the newly selected play window. It redraws the pad
 * from that window's stored direction. When the user moves the pad, it clears the window's
 * auto-pan and 3D-zoom flags, fires the finish notification so other panels resync, stores the new
 * direction and sends the matching move command. A window must arrive through the control
 * observable before any refresh or pad move, because both read it. release detaches the presenter.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.FinishObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable2;
import hik.business.os.MilanixHD.video.business.observable.param.PlayParam;
import hik.business.os.MilanixHD.video.callback.DirectionContract;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.common.os.hikcentral.widget.DirectionView;

import java.util.Observable;
import java.util.Observer;

public class DirectionPtzControl implements
        DirectionContract.PtzDirectPresenter, Observer {
    private DirectionContract.PtzDirectView view;
    private PlayWindowController playContext;

    public DirectionPtzControl(DirectionContract.PtzDirectView view) {
        this.view = view;
        // Hands the view this presenter so that pad gestures reach onDirectionChanged.
        this.view.setPresenter(this);
        // 注册观察者：播放功能切换和已选窗口变化
        registerObservers();
    }

    /* ----------------------------------- Local Control Methods ----------------------------------- */
    private void onPlayFunctionChanged(PlayParam param) {
        // 非PTZ模式不刷新方向标显示
        if (param.playFunction != PlayFunction.PTZ) {
            return;
        }

        // Panel visibility follows the enabled flag of the PTZ function. The pad is then redrawn
        // from the selected window.
        view.setPanelVisible(param.enabled);
        refreshDirection();
    }

    private void setPlayContext(PlayWindowController context) {
        this.playContext = context;
        refreshDirection();
    }

    /**
     * Maps the eight pad directions to move commands. Any other direction value falls to
     * PTZ_MOVE_STOP, so the camera is told to stop instead of being left moving.
     */
    private PTZ.MOVE toPtzMove(DirectionView.Direction direction) {
        switch (direction) {
            case UP: {
                return PTZ.MOVE.PTZ_MOVE_TOP;
            }
            case LEFT_UP: {
                return PTZ.MOVE.PTZ_MOVE_TOP_LEFT;
            }
            case LEFT: {
                return PTZ.MOVE.PTZ_MOVE_LEFT;
            }
            case LEFT_DOWN: {
                return PTZ.MOVE.PTZ_MOVE_DOWN_LEFT;
            }
            case DOWN: {
                return PTZ.MOVE.PTZ_MOVE_DOWN;
            }
            case RIGHT_DOWN: {
                return PTZ.MOVE.PTZ_MOVE_DOWN_RIGHT;
            }
            case RIGHT: {
                return PTZ.MOVE.PTZ_MOVE_RIGHT;
            }
            case RIGHT_UP: {
                return PTZ.MOVE.PTZ_MOVE_TOP_RIGH;
            }
            default: {
                return PTZ.MOVE.PTZ_MOVE_STOP;
            }
        }
    }

    private void refreshDirection() {
        // There is no null check on playContext, so this needs a window to have been delivered by
        // ControlObservable first.
        view.setDirection(playContext.getPlayModel().getDirection());
    }

    private void registerObservers() {
        // 注册播放功能观察者和ControlObservable观察者
        PlayFunctionObservable2.getInstance().addObserver(this);
        ControlObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        PlayFunctionObservable2.getInstance().deleteObserver(this);
        ControlObservable.getInstance().deleteObserver(this);
    }

    /* ----------------------------------- Public Lifecycle Control ----------------------------------- */
    public void release() {
        // Both observables are singletons that keep a reference to each registered observer. Until
        // this runs, the presenter keeps receiving window and function updates.
        unregisterObservers();
    }

    /* -------------------------------- DirectionContract.PtzDirectPresenter Override Methods ---------------------------------- */
    // 方向标操作之后，关闭自动摇头，关闭3D缩放，通知终止，方向变化
    @Override
    public void onDirectionChanged(DirectionView.Direction newDirection) {
        PtzStatus status = playContext.getPlayModel().getPtzStatus();
        status.setAutoPan(false);
        status.setZoom3D(false);
        // PtzActionControl answers this notification by re-reading the PTZ status, so its auto-pan
        // and 3D-zoom toggles show the flags just cleared.
        FinishObservable.getInstance().notifyFinish();
        // The direction is saved in the window's model so that a later window switch redraws the
        // pad from it.
        playContext.getPlayModel().setDirection(newDirection);
        playContext.setMove(toPtzMove(newDirection));
    }

    /* ---------------------------------- Observer Override Methods ----------------------------------- */

    @Override
    public void update(Observable o, Object arg) {
        // 根据被观察内容，更新方向标显示和已选窗口状态
        if (o instanceof PlayFunctionObservable2) {
            // The cast relies on PlayFunctionObservable2 always posting a PlayParam;
            // ControlObservable is likewise expected to post a PlayWindowController.
            onPlayFunctionChanged((PlayParam) arg);
        } else if (o instanceof ControlObservable) {
            setPlayContext((PlayWindowController) arg);
        }
    }
}
