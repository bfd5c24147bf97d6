/*
 * Adapts an SDK view to IUIView. It passes the name and split type through and recasts the view
 * items as CameraWrapper objects for the UI.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewItem;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraWrapper;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图控件
 */
public class View extends DOView implements IUIView {

    /**
     * 获取视图名称
     *
     * @return {@link String} 视图名称
     */
    @Override
    public String getViewName() {
        return super.getName();
    }

    /**
     * 获取视图分屏类型
     *
     * @return 视图类型码
     */
    @Override
    public int getSpliteType() {
        return super.getSpliteType();
    }

    /**
     * 获取视图项列表
     *
     * @return {@link List<CameraWrapper>} 视图项列表
     */
    @Override
    public List<CameraWrapper> getViewItemList() {
        // The items are cast one by one into a new list; null or empty items give an empty list,
        // and an item that is not a CameraWrapper throws ClassCastException.
        ArrayList<DOViewItem> doViewItems = super.getViewItems();
        List<CameraWrapper> vieWrappers = new ArrayList<>();
        if (!CollectionUtil.isEmpty(doViewItems)) {
            for (DOViewItem item : doViewItems) {
                vieWrappers.add((CameraWrapper) item);
            }
        }
        return vieWrappers;
    }
}
