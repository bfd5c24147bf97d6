/*
 * Presents an SDK site as a tree node. Its children are the areas in the root area's area list,
 * and its paging state is that same list's hasMoreData.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点控件
 */
public class Site extends DOSite implements TreeNodeItem {

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public List<TreeItem> getChildren() {
        List<TreeItem> listPoint = new ArrayList<TreeItem>();
        // Each call copies the currently loaded areas from the root area's list into a new list,
        // casting each one to TreeItem. Areas not yet loaded appear only after more data is
        // fetched.
        for (DOArea areaInfo : getRootArea()._getAreaListBehavior().getAll()) {
            listPoint.add((TreeItem) areaInfo);
        }
        return listPoint;
    }

    @Override
    public boolean hasMoreData() {
        return getRootArea()._getAreaListBehavior().hasMoreData();
    }

    @Override
    public boolean isRemoteSite() {
        return super.isRemoteSite();
    }
}
