/*
 * Pairs the select view with the callback that reports when camera resources are selected or
 * deselected and when a page is chosen.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.List;

public interface ResourceSelectContract {
    interface SelectView extends ViewContract {
        void setSelectCallback(SelectCallback callback);

        /**
         * The resource list and an isMove flag arrive in one call, the same shape as the tree and
         * manage contracts use.
         */
        void setSelectableResources(List<CameraResource> selectedResource, boolean isMove);

        void selectResource(CameraResource resource);

        void clearSelection();

    }

    interface SelectCallback {
        void onSelectResource(CameraResource resource);

        void onDeselectResource(CameraResource resource);

        void onSelectPage(PAGE_SERIAL pageSerial);
    }

}
