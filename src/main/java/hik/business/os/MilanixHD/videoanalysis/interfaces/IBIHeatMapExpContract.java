/*
 * Splits the large heat map screen into a view and a control. The view shows loading, pages of the
 * camera list, and the chosen camera's heat map or an empty state. The control fetches a heat map
 * for a camera and time range and refreshes the camera list by page.
 */
package hik.business.os.MilanixHD.videoanalysis.interfaces;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;

import java.util.Calendar;
import java.util.List;

/**
 * The large heat map screen: the heat map cameras and the chosen camera's heat map picture.
 */
public interface IBIHeatMapExpContract {
    interface IView {
        void showLoadingDialog();

        void hideLoadingDialog();

        void updateFirstPageCameraList(List<CameraLink> cameras, boolean hasMore);

        void resetListView();

        void setHeatMap(Bitmap bitmap, String cameraName);

        void setNoData();

        void setMergeBitmapFiled();

        void setNoCameraBitmap();
    }

    interface IControl {
        void getHeatMap(int timeType, Calendar startCalendar, Calendar endCalendar, CameraLink camera);

        void refreshHeatMapCameraList(PAGE_SERIAL serial);
    }
}
