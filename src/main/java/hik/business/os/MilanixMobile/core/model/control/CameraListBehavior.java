/*
 * Adapts the SDK camera list behavior into a CameraListPage. It converts the currently loaded SDK
 * cameras into app camera resources and reports whether more pages remain, using the inherited
 * paging state.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraListPage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraListBehavior extends DOCameraListBehavior
        implements CameraListPage {

    @Override
    public List<CameraResource> getCameras() {
        List<DOCamera> doCameraList = super.getAll();
        List<CameraResource> cameraList = new ArrayList<>();
        // An empty or missing SDK list yields an empty list, not null; each element must be a
        // CameraLink implementation or the cast fails.
        if (!CollectionUtil.isEmpty(doCameraList)) {
            for (DOCamera doCamera : doCameraList) {
                cameraList.add((CameraLink) doCamera);
            }
        }
        return cameraList;
    }

    @Override
    public boolean hasMoreData() {
        return super.hasMoreData();
    }
}
