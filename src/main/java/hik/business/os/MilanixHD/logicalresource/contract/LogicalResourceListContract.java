/*
 * Pairs the resource list view with the callback that reports list actions back. A presenter
 * installs a ResourceListCallback and a thumbnail callback on the view, then pushes camera
 * resources in through setResources, addResource and removeResources. The view reports clicks,
 * long clicks, expansion, deletion and checking through the callback. Page actions name a
 * PAGE_SERIAL.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import android.graphics.Bitmap;
import android.view.View;

import hik.business.os.MilanixHD.thumbnail.ThumbnailContract;
import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.List;

public interface LogicalResourceListContract {
    interface ResourceListView extends ViewContract {
        void showResourceIcon(CameraResource node, Bitmap bitmap);

        LOGICAL_RESOURCE_TYPE getResourceType();

        void setThumbnailCallback(ThumbnailContract.View2 callback);

        void setCallback(ResourceListCallback callback);

        void setShowIcon(boolean show);

        void setShowDivider(boolean show);

        void addResource(CameraResource resource);

        void setResources(List<CameraResource> resources, boolean append);

        void setLoadingVisible(boolean visible);

        /**
         * Opens or closes the area list.
         */
        void setRefreshEnabled(boolean enabled);

        void setResourceState(boolean createIcon, TreeItem item);

        void removeResources(List<CameraResource> resource);

        void setResourceTypes(List<LOGICAL_RESOURCE_TYPE> resourceTypes);

        void setSelectable(boolean selectable);

        void refreshList();

        void clearResources();

        View getContentView();
    }

    /**
     * Every method returns void, so the view gets nothing back from a callback call; any result
     * has to come back through the ResourceListView setters.
     */
    interface ResourceListCallback {
        void openPage(PAGE_SERIAL pageSerial);

        void closePage(PAGE_SERIAL pageSerial);

        void showPageMenu(PAGE_SERIAL pageSerial);

        void refreshPage(PAGE_SERIAL pageSerial);

        void onResourceClick(CameraResource data);

        void onResourceLongClick(CameraResource data);

        void onResourceExpand(CameraResource data);

        void onResourceDelete(CameraResource data);

        void setResourceChecked(boolean checked, CameraResource data);

        void setLoading(boolean loading);

        /**
         * One flag covers the whole list here, while setResourceChecked takes a flag together with
         * the single resource it applies to.
         */
        void setAllChecked(boolean allChecked);
    }
}
