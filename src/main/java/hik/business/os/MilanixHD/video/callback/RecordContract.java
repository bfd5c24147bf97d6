package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;

import java.util.List;

/**
 * View/presenter pair for the transcoding camera list.
 */
public interface RecordContract {
    interface TranscodingView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(TranscodingPresenter presenter);

        /**
         * Set list data.
         *
         * @param data the list data.
         * @param selected the default selected camera info.
         */
        void setData(List<FaceGroupInfo> data, CameraInfo selected);

        /**
         * Shows or hides the loading state while list data is pending.
         */
        void setLoading(boolean loading);
    }

    interface TranscodingPresenter {
        /**
         * Called by the view when the user picks a camera from the list.
         */
        void onCameraSelected(CameraInfo camera);
    }
}
