/*
 * Door open and close page contract: the control runs a DOOR_OPERATION on the in side or the out
 * side, and the view shows or hides each side.
 */
package hik.business.os.MilanixHD.map.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

/**
 * 门禁开、关门操作页
 */
public interface DoorOperateContract {
    interface IView extends ViewContract {
        void setControl(IControl control);

        void showOrHideDoorOutView(boolean isShow);

        void showOrHideDoorInView(boolean isShow);

        /**
         * Called with the CameraResource whose load failed.
         */
        void LoadFailedFinish(CameraResource resource);
    }

    interface IControl {
        void operateDoorIn(DOOR_OPERATION controlType);

        void operateDoorOut(DOOR_OPERATION controlType);
    }
}
