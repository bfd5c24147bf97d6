/*
 * Drives the panel that lists a camera's record positions (storage locations). It registers on
 * ControlObservable, whose payload becomes the current window, and on PlayFunctionObservable,
 * where STORAGE opens the panel filled from the window's camera. A position picked by the user is
 * forwarded to RecordPositionObservable, and this class does not change the timeline itself.
 * updatePositions reads window without a null check, so a ControlObservable notification has to
 * arrive before the first STORAGE event.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.RecordPositionObservable;
import hik.business.os.MilanixHD.video.callback.RecordTimeContract;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;
import hik.business.os.MilanixMobile.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class StorageRecordPresenter implements RecordTimeContract.RecordPositionCallback, Observer {
    private RecordTimeContract.RecordPositionView view;
    private PlayWindowController window;

    public StorageRecordPresenter(RecordTimeContract.RecordPositionView view) {
        this.view = view;
        // Registration happens in the constructor. Until release() runs, the observables keep
        // referencing and notifying this presenter.
        view.setListener(this);
        registerObservers();
    }

    private void setWindow(PlayWindowController window) {
        this.window = window;
    }

    private void onPlayFunction(PlayFunction function) {
        if (function != PlayFunction.STORAGE)
            return;

        updatePositions();
    }

    private void updatePositions() {
        IUIRecordPosition currentPosition = window.getPlayModel().getPlaybackTimeline().getRecordPosition();
        List<IUIRecordPosition> positions = getRecordPositions();
        if (ListUtil.isEmpty(positions))
            return;

        // Keeps the timeline's current position when there is one, else the first listed. An empty
        // list leaves the panel unchanged.
        IUIRecordPosition targetPosition = null != currentPosition ? currentPosition : positions.get(0);

        view.setPanelVisible(true);
        view.setRecordPositions(positions, targetPosition);
    }

    /**
     * Returns an empty list when the camera is null; the camera is cast to Camera2.
     */
    private List<IUIRecordPosition> getRecordPositions() {
        List<IUIRecordPosition> positions = new ArrayList<>();
        Camera2 camera = (Camera2) window.getPlayModel().getCamera();
        if (camera != null) {
            positions.addAll(camera.getRecordPositions());
        }

        return positions;
    }

    private void registerObservers() {
        ControlObservable.getInstance().addObserver(this);
        PlayFunctionObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        ControlObservable.getInstance().deleteObserver(this);
        PlayFunctionObservable.getInstance().deleteObserver(this);
    }

    public void release() {
        unregisterObservers();
    }

    @Override
    public void onPositionSelected(IUIRecordPosition position) {
        // The choice is only broadcast here; listeners of RecordPositionObservable apply it.
        RecordPositionObservable.getInstance().notifyRecordPosition(position);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The payload's type follows the source: a PlayWindowController from ControlObservable, a
        // PlayFunction from PlayFunctionObservable.
        if (observable instanceof ControlObservable) {
            setWindow((PlayWindowController) o);
            return;
        }

        if (observable instanceof PlayFunctionObservable) {
            onPlayFunction((PlayFunction) o);
        }
    }
}
