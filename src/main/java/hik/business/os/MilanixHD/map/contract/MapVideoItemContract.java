package hik.business.os.MilanixHD.map.contract;

import android.view.SurfaceView;

import hik.business.os.MilanixMobile.core.base.ViewContract;

/**
 * One live tile of the map's video strip.
 */
public interface MapVideoItemContract {

    interface IView extends ViewContract {

        void setControl(IControl control);

        SurfaceView getSurfaceView();

        void showLoadingView();

        void dismissLoadingView();

        void setSuccessState();

        void setFailedState(String message);

        void setStopState();
    }

    interface IControl {

        void onRefresh();
    }
}
