/*
 * Pairs a view module with a control for picking cameras grouped by site. The control is handed to
 * the view through setICameraSiteControl. The view passes row clicks and selection changes to the
 * control. The control sends the current site name and the site-to-camera map back to the view.
 * Camera pages are requested through PAGE_SERIAL, and the recycler view can be built with or
 * without load-more.
 */
package hik.business.os.MilanixHD.videoanalysis.contract;

import android.view.View;
import android.widget.ImageView;

import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.SiteCamera;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.adapter.CameraListAdapter;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Map;

public interface CameraSiteContract {
    interface ICameraSiteViewModule {
        void setICameraSiteControl(ICameraSiteControl iCameraSiteControl);

        void showCurrentSite(String currentSiteName);

        void showResourceView();

        void showSelectState(boolean isShowed, ImageView selectView);

        /**
         * Builds the adapter for the given recycler view from the selectCameras list.
         */
        CameraListAdapter creatCameraListAdapter(XRecyclerView xRecyclerView, List<CameraDetail> selectCameras);

        XRecyclerView creatXRecyclerView(boolean needLoadMore);

        /**
         * siteCameras maps each DOSite to its SiteCamera entry; site names the entry the list
         * should show.
         */
        void updateXRecyclerView(Map<DOSite, SiteCamera> siteCameras, DOSite site);

        View getSiteSelectRootView();
    }

    interface ICameraSiteControl {

        void showResourceView(int id);

        void showOrHideSiteView();

        void initData(int type);

        void requestCameraSitesList(PAGE_SERIAL serial);

        void backAndReset();

        void completed();

        /**
         * Called with the camera whose selection count changed.
         */
        void onChangesInQuantityForCameraSite(CameraDetail cameraDetail);

        /**
         * Receives both the queue and the camera behind a clicked child row.
         */
        void onChildViewClickListener(QueueNameDetail queueNameDetail, CameraDetail cameraDetail);

        void updateHeatMapType(int type);
    }
}
