/*
 * Presenter for the PTZ action panel. Each button sends a focus, iris, zoom, auto-pan or 3D-zoom
 * command to the selected play window, then re-reads that window's PTZ status to set the auto-pan
 * and 3D-zoom toggles. Three singleton observables drive it: the control one supplies the selected
 * window, the touch one lets the panel collapse on a touch-down outside it, and the finish one
 * resyncs the toggles after the direction pad clears the PTZ flags. Every handler needs a window
 * to have arrived first.
 */
package hik.business.os.MilanixHD.video.control;

import android.view.MotionEvent;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.ExitObservable;
import hik.business.os.MilanixHD.video.business.observable.FinishObservable;
import hik.business.os.MilanixHD.video.business.observable.TouchObservable;
import hik.business.os.MilanixHD.video.callback.PtzContract;
import hik.business.os.MilanixHD.video.constant.PTZ_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.Observable;
import java.util.Observer;

public class PtzActionControl implements PtzContract.PtzPresenter, Observer {
    private PtzContract.PtzActionView ptzView;
    private PlayWindowController playContext;

    public PtzActionControl(PtzContract.PtzActionView view) {
        this.ptzView = view;
        this.ptzView.setPresenter(this);
        registerObservers();
    }

    private void handleTouchDown(MotionEvent event) {
        // Only touch-down events are acted on; moves and lifts are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.ptzView.collapseIfTouchedOutside(event);
        }
    }

    private void setPlayContext(PlayWindowController context) {
        this.playContext = context;
        syncPtzState();
    }

    /**
     * The toggles mirror the PtzStatus flags and not the button state, so they show whatever the
     * window's command left in the model.
     */
    private void syncPtzState() {
        PtzStatus status = playContext.getPlayModel().getPtzStatus();
        ptzView.setModeSelected(PTZ_MODE.AUTO_PAN, status.isAutoPan());
        ptzView.setModeSelected(PTZ_MODE.ZOOM_3D, status.isZoom3D());
    }

    private void registerObservers() {
        ControlObservable.getInstance().addObserver(this);
        TouchObservable.getInstance().addObserver(this);
        FinishObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        ControlObservable.getInstance().deleteObserver(this);
        TouchObservable.getInstance().deleteObserver(this);
        FinishObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onPtzReset() {
        // The window's PTZ is closed before the panel is hidden.
        playContext.closePtz();
        ptzView.setPanelVisible(false);
    }

    @Override
    public void onFocus(PTZ.FOCUS mode) {
        Logger.info("PTZActionControl", "PTZ.FOCUS");
        playContext.setFocus(mode);
        syncPtzState();
    }

    @Override
    public void onIris(PTZ.IRIS mode) {
        Logger.info("PTZActionControl", "PTZ.IRIS");
        playContext.setIris(mode);
        syncPtzState();
    }

    @Override
    public void onZoom(PTZ.ZOOM mode) {
        Logger.info("PTZActionControl", "PTZ.ZOOM");
        playContext.setZoom(mode);
        syncPtzState();
    }

    /**
     * Changes panel visibility only; the PTZ state is not touched.
     */
    public void setControlsEnabled(boolean enabled) {
        this.ptzView.setPanelVisible(enabled);
    }

    @Override
    public void onAutoPan() {
        Logger.info("PTZActionControl", "PTZ.AUTOPAN");
        // Toggles the mode: if the auto-pan flag is true the command is STOP, otherwise START. For
        // example, the flag is false, so START is sent and the resync then shows the new flag.
        boolean running = playContext.getPlayModel().getPtzStatus().isAutoPan();
        playContext.setAutoPan(
                running ? PTZ.AUTOPAN.PTZ_AUTOPAN_STOP : PTZ.AUTOPAN.PTZ_AUTOPAN_START
        );
        syncPtzState();
    }

    @Override
    public void onZoom3D() {
        Logger.info("PTZActionControl", "PTZ.ZOOM_3D");
        // Same toggle for 3D zoom, decided from the current 3D-zoom flag.
        boolean begin = playContext.getPlayModel().getPtzStatus().isZoom3D();
        playContext.setZoom3D(
                begin ? PTZ.ZOOM_3D.PTZ_3D_ZOOM_STOP : PTZ.ZOOM_3D.PTZ_3D_ZOOM_START
        );
        syncPtzState();
    }

    @Override
    public void onExit() {
        // PtzPresetControl listens for this and shows its preset panel.
        ExitObservable.getInstance().notifyExit();
    }

    public void release() {
        // Detaches from all three singleton observables; until then updates keep arriving.
        unregisterObservers();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ControlObservable) {
            setPlayContext((PlayWindowController) arg);
        } else if (o instanceof TouchObservable) {
            handleTouchDown((MotionEvent) arg);
        } else if (o instanceof FinishObservable) {
            syncPtzState();
        }
    }
}
