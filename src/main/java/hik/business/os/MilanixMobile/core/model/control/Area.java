/*
 * Adapts an SDK area into a node of the camera tree. Each accessor takes the matching inherited
 * SDK behavior or list and casts it to the app-side interface, so cameras, doors and car check
 * units of one area are paged through those objects. Child areas and the owning site are exposed
 * the same way, by casting the SDK objects. Every cast assumes the SDK builds the app subclasses,
 * so a plain SDK instance would raise ClassCastException.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraListPage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageHolder;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageResult;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageSource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.ArrayList;
import java.util.List;

public class Area extends DOArea
        implements CameraTreeNode {

    @Override
    public CameraPageResult getCameras(int[] startIndexParam) {
        // The cached behavior is handed back as a LogicalResourceList, so the start-index array
        // passed in is whatever that SDK call expects.
        return (LogicalResourceList) super.getCachedLogicalResourceListBehavior(startIndexParam);
    }

    /**
     * 返回子区域
     */
    @Override
    public List<TreeItem> getChildren() {
        // A new list is built on every call, so callers can change it without touching the SDK's
        // area list; each child must be an Area-like TreeItem or the cast fails.
        List<TreeItem> childList = new ArrayList<>();
        List<DOArea> doAreaList = _getAreaListBehavior().getAll();
        for (DOArea area : doAreaList) {
            childList.add((TreeItem) area);
        }
        return childList;
    }

    @Override
    public boolean hasMoreData() {
        return _getAreaListBehavior().hasMoreData();
    }

    @Override
    public CameraListPage getCameraPage() {
        return (CameraListBehavior) super._getCameraListBehavior();
    }

    @Override
    public CameraPageHolder getDoorPage() {
        return (DoorListBehavior) super._getDoorListBehavior();
    }

    @Override
    public CameraPageSource getCarCheckUnitPage() {
        return (CarCheckUnitListBehavior) super._getCarCheckUnitListBehavior();
    }

    /**
     * 返回站点
     */
    public Site getAreaSite() {
        return (Site) super.getSite();
    }

    @Override public boolean hasSubArea() {
        return super.hasSubArea();
    }

    /**
     * 返回名称
     */
    @Override public String getName() {
        return super.getName();
    }

    /**
     * 返回站点
     */
    @Override
    public DOSite getSite() {
        // This override goes through getAreaSite, which calls super.getSite() directly, so the two
        // methods do not recurse into each other.
        return getAreaSite();
    }
}
