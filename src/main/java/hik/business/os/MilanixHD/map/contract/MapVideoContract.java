/*
 * Map video strip contract: the view adds, moves and removes CameraLink items and shows a replace
 * dialog, and the control opens live view for a resource and confirms the replacement.
 */
package hik.business.os.MilanixHD.map.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

public interface MapVideoContract {
    interface IView extends ViewContract {
        void setControl(IControl control);

        void addItem(CameraLink cameraLink);

        void moveItem(CameraLink cameraLink);

        void removeItem(CameraLink cameraLink);

        void showReplaceDialog();

        /**
         * Two overloads: one with no argument and one that takes the target visibility explicitly.
         */
        void showOrHide();

        void showOrHide(boolean show);
    }

    interface IControl {
        void goLiveView(CameraResource cameraResource);

        void replaceConfirm();
    }
}
