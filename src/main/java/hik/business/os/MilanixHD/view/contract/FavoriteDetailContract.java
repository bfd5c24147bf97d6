/*
 * Declares the view–presenter pair for a favorite's detail screen. The view receives the presenter
 * through setPresenter and is told to show resource lists, thumbnails, loading, empty, edit and
 * selection states. The presenter takes paging, selection, playback, adding and map requests for
 * CameraResource items.
 */
package hik.business.os.MilanixHD.view.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixHD.thumbnail.ThumbnailContract;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.List;

public interface FavoriteDetailContract {
    interface FavoriteDetailView {
        void setPresenter(FavoriteDetailPresenter presenter);

        void hideLoading();

        void showResources(List<CameraResource> list);

        void setQuery(ThumbnailContract.View2 query);

        void showResourceList(List<CameraResource> resources, boolean isMore);

        void showThumbnail(CameraResource resource, Bitmap thumbnail);

        void setEditable(boolean editable);

        void setAllSelected(boolean allSelected);

        void showEmpty();

        void refreshView();

        void clearSelection();

        void finishView();

        void showLoading();
    }

    interface FavoriteDetailPresenter {
        void turnPage(PAGE_SERIAL page);

        void selectResource(CameraResource resource);

        void deselectResource(CameraResource resource);

        /**
         * Playback takes a PLAY_MODE along with the resource, so the same call serves each play
         * mode.
         */
        void playResource(CameraResource resource, PLAY_MODE mode);

        void addResource(CameraResource resource);

        void showOnMap(CameraResource resource);

        /**
         * Returns a List of CameraResource, the same element type that addResource and
         * showOnMap take.
         */
        List<CameraResource> getResources();
    }
}
