/*
 * Drives the door-control panel of the live view by watching three observables. ControlObservable
 * supplies the selected play window, AlarmObservable supplies card-swipe messages, and
 * PlayFunctionObservable shows the panel when the door function is chosen. When the user operates
 * a door, getDoor picks the target and a DoorOperationAction runs through TaskExecutor. The action
 * reports to onAccessControlFinish, which handles the error or asks SnapshotObservable for a
 * snapshot. Observers are added in the constructor and removed in onDestroy.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;

import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.observable.AlarmObservable;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.SnapshotObservable;
import hik.business.os.MilanixHD.video.callback.DoorOperationContract;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.DoorOperationAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecordMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.Observable;
import java.util.Observer;

public class DoorOperationControl extends BasePresenter implements DoorOperationContract.DoorControlCallback,
        DoorOperationAction.OnDoorOperationListener, Observer {

    private DoorOperationContract.DoorControlContract view;
    private PlayWindowController window;
    /**
     * Holds only a CardSwipeRecordMsg, because setDoorMessage ignores other types; the cast in
     * getDoor relies on this.
     */
    private DOBaseMsg doorMessage;

    public DoorOperationControl(Context context, DoorOperationContract.DoorControlContract view) {
        super(context);
        this.view = view;
        this.view.setOperationCallback(this);
        registerObservers();
    }

    /**
     * Only the door function shows the panel; other play functions leave it as it is.
     */
    private void onPlayFunction(PlayFunction function) {
        if (function == PlayFunction.DOOR) {
            setLoading(true);
        }
    }

    /**
     * A card-swipe message replaces the previous one and makes the panel visible.
     */
    private void setDoorMessage(DOBaseMsg msg) {
        if (!(msg instanceof CardSwipeRecordMsg)) {
            return;
        }
        this.doorMessage = msg;
        setLoading(true);
    }

    private void setWindow(PlayWindowController window) {
        this.window = window;
        refreshState();
    }

    private void refreshState() {
        CameraResource camera = null;
        if (window == null) {
            if (doorMessage == null) {
                return;
            } else {
                ((CardSwipeRecordMsg) doorMessage).getCamera();
            }
        } else {
            camera = window.getPlayModel().getResource();
        }
        if (camera == null) {
            return;
        }
        if (!(camera instanceof CameraGroup)) {
        }
    }

    /**
     * A door resource on the window, when one is set, takes precedence over the
     * card-swipe message's linked door; null when neither applies.
     */
    private DODoor getDoor() {
        DODoor door = null;
        if (window != null && window.getPlayModel().getResource() instanceof DODoor) {
            door = (DODoor) window.getPlayModel().getResource();
        } else if (doorMessage != null) {
            door = ((CardSwipeRecordMsg) doorMessage).getLinkedDoor();
        }
        return door;
    }

    private void registerObservers() {
        PlayFunctionObservable.getInstance().addObserver(this);
        ControlObservable.getInstance().addObserver(this);
        AlarmObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        PlayFunctionObservable.getInstance().deleteObserver(this);
        ControlObservable.getInstance().deleteObserver(this);
        AlarmObservable.getInstance().deleteObserver(this);
    }

    /**
     * Does nothing when no door can be resolved. Otherwise the action runs in the background and
     * the panel is hidden at once, without waiting for the result.
     */
    @Override
    public void operateDoor(DOOR_OPERATION operation, int keepTime) {
        FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_BOTTOMBAR_LOCKWRAP);
        DODoor door = getDoor();
        if (door != null) {
            DoorOperationAction action = new DoorOperationAction(door, operation, keepTime, this);
            new TaskExecutor(action).start();
            setLoading(false);
        }
    }

    /**
     * Returns 0 when neither the window nor the card-swipe message yields a door.
     */
    @Override
    public int getDeviceType() {
        DODoor door = getDoor();
        if (door != null) {
            return door.getDeviceType();
        }
        return 0;
    }

    @Override
    public void onAccessControlFinish(ErrorInfo error) {
        // Success is judged by comparison with ErrorFactory.success(); a success triggers a
        // snapshot notification through SnapshotObservable.
        if (!ErrorFactory.isSameError(error, ErrorFactory.success())) {
            handleError(error);
        } else {
            SnapshotObservable.getInstance().notifySnapshot();
        }
    }

    @Override
    public void onDestroy() {
        // With the window cleared, getDoor falls back to the card-swipe message on any later call.
        window = null;
        unregisterObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        // A play-function notification returns early; the other two observables are each checked
        // by type.
        if (observable instanceof PlayFunctionObservable) {
            onPlayFunction((PlayFunction) data);
            return;
        }
        if (observable instanceof ControlObservable) {
            setWindow((PlayWindowController) data);
        }
        if (observable instanceof AlarmObservable) {
            setDoorMessage((DOBaseMsg) data);
        }
    }

    /**
     * The flag goes straight to the view's visibility, so true shows the panel and false hides it,
     * and the state is refreshed afterwards.
     */
    public void setLoading(boolean loading) {
        view.updateVisibility(loading);
        refreshState();
    }
}
