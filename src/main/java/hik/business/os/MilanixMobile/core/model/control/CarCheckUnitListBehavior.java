/*
 * Adapts the SDK car check unit list behavior into a CameraPageSource. It converts the currently
 * loaded SDK units into app camera resources and passes the more-data flag through from the
 * inherited paging state.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOCarCheckUnitListBehavior;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageSource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表
 */

public class CarCheckUnitListBehavior extends DOCarCheckUnitListBehavior
        implements CameraPageSource {

    @Override
    public List<CameraResource> getCameras() {
        List<DOCarCheckUnit> doCarCheckUnitList = super.getAll();
        List<CameraResource> carCheckUnitList = new ArrayList<>();
        // An empty or missing SDK list gives an empty result; each unit must be a CameraResource
        // (a CarCheckUnit) or the cast throws.
        if (!CollectionUtil.isEmpty(doCarCheckUnitList)) {
            for (DOCarCheckUnit doCarCheckUnit : doCarCheckUnitList) {
                carCheckUnitList.add((CameraResource) doCarCheckUnit);
            }
        }
        return carCheckUnitList;
    }

    @Override
    public boolean hasMoreData() {
        return super.hasMoreData();
    }
}
