/*
 * Adapts one page of SDK logical resources to CameraPageResult. hasMoreData passes paging state
 * through unchanged, and getCameras turns the current page into a typed camera list.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOLogicalResourceListBehavior;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageResult;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源列表
 */
public class LogicalResourceList extends DOLogicalResourceListBehavior implements CameraPageResult {

    /**
     * 请求更多数据
     *
     * @return true 有更多数据 | false 无更多数据
     */
    @Override
    public boolean hasMoreData() {
        return super.hasMoreData();
    }

    @Override
    public List<CameraResource> getCameras() {
        // getAll returns a raw List, so each element is cast to DOLogicalResource and then to
        // CameraResource. A null or empty page yields an empty list, and each call builds a new
        // list.
        List cameraInfos = super.getAll();
        List<CameraResource> listPoint = new ArrayList<>();
        if (!CollectionUtil.isEmpty(cameraInfos)) {
            for (DOLogicalResource cameraInfo : (List<DOLogicalResource>) cameraInfos) {
                listPoint.add((CameraResource) cameraInfo);
            }
        }
        return listPoint;
    }
}
