/*
 * Declares the resource screen's view and presenter. The view, which also extends ViewContract,
 * shows resources, pages of IUIView items, resource groups, thumbnails and loading states. The
 * presenter handles view and page selection, three page-turning calls, resource selection,
 * playback, removal and refresh.
 */
package hik.business.os.MilanixHD.view.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixHD.thumbnail.ThumbnailContract;
import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.List;
import java.util.Map;

public interface ResourceContract {
    interface ResourceView extends ViewContract {
        void setPresenter(ResourcePresenter presenter);

        void showResources(List<CameraResource> list);

        void setQuery(ThumbnailContract.View2 query);

        void showViews(List<IUIView> views, boolean isMore, int page);

        /**
         * Groups arrive as a list of parent resources plus a map of IUIView lists keyed by
         * Integer.
         */
        void showResourceGroups(List<CameraResource> parents, Map<Integer, List<IUIView>> map);

        void showThumbnail(CameraResource resource, Bitmap thumbnail);

        void hideLoading();

        void showLoading();

        void refreshView();

        /**
         * Ends the list's refresh and load-more indicators.
         */
        void onLoadFinished();
    }

    interface ResourcePresenter {
        void selectView(IUIView view);

        void selectPage(int page);

        void turnPage(PAGE_SERIAL page);

        void turnPageWith(PAGE_SERIAL page);

        /**
         * Unlike turnPage and turnPageWith, this call also carries a view number.
         */
        void turnPageTo(PAGE_SERIAL page, int viewNo);

        void selectResource(CameraResource resource);

        void playAll();

        void playResource(CameraResource resource, PLAY_MODE mode);

        void removeResource(CameraResource resource);

        void refresh();
    }
}
