/*
 * Switches the PTZ toolbar between its PTZ action controls and the vertical play toolbar,
 * depending on whether PTZ is active in the current play window. The constructor builds both child
 * controls from views supplied by the toolbar view, then registers on two singleton observables.
 * ControlObservable delivers the current window controller, and PTZ events from
 * PlayFunctionObservable2 trigger a re-read of the PTZ state. release unregisters this instance
 * and releases both children.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable2;
import hik.business.os.MilanixHD.video.business.observable.param.PlayParam;
import hik.business.os.MilanixHD.video.callback.ToolbarContract;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

import java.util.Observable;
import java.util.Observer;

public class ToolBarControl implements Observer {

    /**
     * Current play window controller from ControlObservable; while it is null, no refresh is done.
     */
    private PlayWindowController windowStruct;
    private ToolbarContract.PtzToolbarView view;
    private PtzActionControl toolControl;
    private VerticalToolControl verticalToolControl;

    public ToolBarControl(ToolbarContract.PtzToolbarView view) {
        this.view = view;
        verticalToolControl = new VerticalToolControl(view.getVerticalToolbar());
        toolControl = new PtzActionControl(view.getPtzAction());
        addObservers();
    }

    private void onFunctionEvent(PlayParam event) {
        if (event.playFunction == PlayFunction.PTZ && windowStruct != null) {
            refreshTools();
        }
    }

    private void setWindowStruct(PlayWindowController windowStruct) {
        this.windowStruct = windowStruct;
        if (this.windowStruct == null) {
            return;
        }

        refreshTools();
    }

    private void refreshTools() {
        // PTZ active enables the PTZ action controls and hides the vertical toolbar; inactive
        // disables them and shows it, so the two swap roles.
        boolean result = windowStruct.getPlayModel().isPtzActive();
        toolControl.setControlsEnabled(result);

        verticalToolControl.setVisible(!result);
    }

    private void addObservers() {
        PlayFunctionObservable2.getInstance().addObserver(this);
        ControlObservable.getInstance().addObserver(this);
    }

    private void removeObservers() {
        PlayFunctionObservable2.getInstance().deleteObserver(this);
        ControlObservable.getInstance().deleteObserver(this);
    }

    public void release() {
        // Unregistering comes first so that no notification reaches the child controls while they
        // are being released.
        removeObservers();
        if (toolControl != null) {
            toolControl.release();
        }
        if (verticalToolControl != null) {
            verticalToolControl.release();
        }
    }

    public void setVisible(boolean visible) {
        view.setVisible(visible);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Dispatch by source: PlayFunctionObservable2 carries a PlayParam and ControlObservable a
        // PlayWindowController; other sources are ignored.
        if (o instanceof PlayFunctionObservable2) {
            onFunctionEvent((PlayParam) arg);
            return;
        }

        if (o instanceof ControlObservable) {
            setWindowStruct((PlayWindowController) arg);
        }
    }
}
