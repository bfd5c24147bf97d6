/*
 * Presenter for the door operation dialog. It takes the door stored under "detail_data" and shows
 * or hides the in and out controls by the door's device type. It runs the chosen operation as a
 * DoorOperationAction on AsyncTask's thread pool and navigates back when the action reports
 * completion.
 */
package hik.business.os.MilanixHD.map.control;

import android.os.AsyncTask;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.map.contract.DoorOperateContract;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.interaction.DoorOperationAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.model.control.Door;

public class DoorOperateControl extends BasePresenter
        implements DoorOperateContract.IControl, DoorOperationAction.OnDoorOperationListener {

    private Navigator mRouter;
    private DoorOperateContract.IView mViewModule;
    private DODoor mDoor;

    public DoorOperateControl(Navigator router, DoorOperateContract.IView viewModule) {
        super(viewModule);
        mRouter = router;
        mViewModule = viewModule;
        mViewModule.setControl(this);

        initData();
    }

    private void initData() {
        // door to operate
        mDoor = (DODoor) ComponentHub.getInstance().get("detail_data");  //$NON-NLS-1$
        // Device type 1 shows both views, 2 hides both, and any other value shows only the in
        // view.
        switch (mDoor.getDeviceType()) {
            case 1:
                mViewModule.showOrHideDoorInView(true);
                mViewModule.showOrHideDoorOutView(true);
                break;
            case 2:
                mViewModule.showOrHideDoorInView(false);
                mViewModule.showOrHideDoorOutView(false);
                break;
            default:
                mViewModule.showOrHideDoorInView(true);
                mViewModule.showOrHideDoorOutView(false);
                break;
        }
    }

    @Override
    public void onAccessControlFinish(final ErrorInfo error) {
        // Navigation back happens whatever the result; the error argument is not used.
        mRouter.goBack();
    }

    @Override
    public void operateDoorIn(final DOOR_OPERATION operation) {
        // The door must also be a Door for this cast; without operation permission the call
        // silently does nothing.
        if (!((Door) mDoor).hasOperationPermission()) {
            return;
        }
        // The only difference from operateDoorOut is the 0 passed here instead of 1; this
        // presenter is the listener that receives onAccessControlFinish.
        DoorOperationAction action = new DoorOperationAction(mDoor, operation, 0, this);
        TaskExecutor task = new TaskExecutor(action);
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
        // queueing on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void operateDoorOut(final DOOR_OPERATION operation) {
        if (!((Door) mDoor).hasOperationPermission()) {
            return;
        }
        DoorOperationAction action = new DoorOperationAction(mDoor, operation, 1, this);
        TaskExecutor task = new TaskExecutor(action);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
