/*
 * Video component contract for resource details: the view shows loading, a captured frame and a
 * success, failure or stopped state and supplies its SurfaceView, while the control starts play or
 * refreshes.
 */
package hik.business.os.MilanixHD.map.contract;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import hik.business.os.MilanixMobile.core.base.ViewContract;

/**
 * 地图资源视频组件
 */
public interface ResourceDetailVideoContract {

    interface IView extends ViewContract {

        void updateCapture(Bitmap bitmap);

        void showLoadingView();

        void dismissLoadingView();

        void setSuccessState();

        void setFailedState(String message);

        void setStopState();

        void setControl(IControl control);

        void showOrHide(boolean isResourceDetail);

        SurfaceView getSurfaceView();
    }

    interface IControl {

        void onRefresh();

        void startPlay();
    }
}
