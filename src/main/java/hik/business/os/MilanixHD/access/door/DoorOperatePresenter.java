/*
 * Runs door operations for one selected door on a background thread pool and reports failed
 * results back to the view. The constructor registers this presenter as the view's control.
 * `setDoor` must be called before either operate method, because both build a
 * `DoorOperationAction` from the stored door and pass this presenter as its listener. When the
 * action finishes it calls `onAccessControlFinish`, and only a non-success error reaches
 * `handleError` and the view.
 */
package hik.business.os.MilanixHD.access.door;

import android.os.AsyncTask;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.map.contract.DoorOperateContract;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.DoorOperationAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

/**
 * @ClassName DoorOperatePresenter
 * @Description 门禁操作
 */
public class DoorOperatePresenter extends BasePresenter implements DoorOperateContract.IControl, DoorOperationAction.OnDoorOperationListener {
    private DODoor selectedDoor;
    private DoorOperateContract.IView view;

    public DoorOperatePresenter(DoorOperateContract.IView view) {
        super(view);
        this.view = view;
        this.view.setControl(this);
        init();
    }

    private void init() {
    }

    public void setDoor(CameraResource cameraResource) {
        // The cast requires the resource to be a `DODoor`; any other type throws
        // `ClassCastException` here.
        selectedDoor = (DODoor) cameraResource;
    }

    @Override
    public void onAccessControlFinish(ErrorInfo errorInfo) {
        // A successful result produces no view callback, so the view hears back only on failure,
        // after `handleError` has run.
        if (!ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            handleError(errorInfo);
            view.LoadFailedFinish((CameraResource) selectedDoor);
        }
    }

    @Override
    public void operateDoorIn(DOOR_OPERATION doorOperation) {
        // This differs from `operateDoorOut` only in the third argument: 0 here, 1 there.
        DoorOperationAction doorOperationAction = new DoorOperationAction(selectedDoor, doorOperation, 0, this);
        // `THREAD_POOL_EXECUTOR` lets several operations run in parallel instead of queuing on
        // `AsyncTask`'s default serial executor.
        new TaskExecutor(doorOperationAction)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void operateDoorOut(DOOR_OPERATION doorOperation) {
        DoorOperationAction doorOperationAction = new DoorOperationAction(selectedDoor, doorOperation, 1, this);
        new TaskExecutor(doorOperationAction)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
