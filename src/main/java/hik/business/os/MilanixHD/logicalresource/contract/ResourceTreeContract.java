/*
 * Pairs the resource tree view, which takes tree items and can expand all of them, with the
 * callback that reports page changes and node selection.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.List;

public interface ResourceTreeContract {
    public interface TreeView extends ViewContract {
        void setTreeCallback(TreeCallback callback);

        void setTreeNodes(List<TreeItem> nodes, boolean isMove);

        void expandAll();
    }

    public interface TreeCallback {
        void onTreePageChanged(PAGE_SERIAL page);

        void onTreeNodeSelected(TreeItem item);
    }
}
