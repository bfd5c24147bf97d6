/*
 * Adapts the SDK door list behavior into a CameraPageHolder. It converts the currently loaded SDK
 * doors into app camera resources and reports more pages from the inherited paging state.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageHolder;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorListBehavior extends DODoorListBehavior
        implements CameraPageHolder {

    @Override
    public List<CameraResource> getCameras() {
        List<DODoor> doDoorList = super.getAll();
        List<CameraResource> doorList = new ArrayList<>();
        // An empty or missing SDK list gives an empty result; each door must implement
        // CameraResource or the cast throws.
        if (!CollectionUtil.isEmpty(doDoorList)) {
            for (DODoor doDoor : doDoorList) {
                doorList.add((CameraResource) doDoor);
            }
        }
        return doorList;
    }

    @Override
    public boolean hasMoreData() {
        return super.hasMoreData();
    }
}
