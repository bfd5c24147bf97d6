/*
 * Defines the two-way link for browsing an area tree page by page. The view reports first-page,
 * next-page and selection requests through AreaSelectListener, and the listener drives the view by
 * setting, replacing, prepending or appending area items at list positions.
 */
package hik.business.os.MilanixHD.common.areaselect.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

public interface AreaSelectContract {
    interface AreaSelectListener {
        void onFirstPageRequested(int previousPosition, TreeItem area);

        void onNextPageRequested(int previousPosition);

        void onItemSelected(int position);
    }

    interface AreaSelectView extends ViewContract {
        void refreshList();

        void setItemAt(int position, TreeItem area);

        int getPageIndex();

        void prependItemAt(int position, TreeItem area);

        void replaceItemAt(int position, TreeItem area);

        void appendItemAt(int position, TreeItem area);

        void setSelectedItem(TreeItem area, int lastPageIndex);

        void setListener(AreaSelectListener areaSelectListener);
    }
}
