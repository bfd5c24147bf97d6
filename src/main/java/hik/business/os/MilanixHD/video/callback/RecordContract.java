package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;

import java.util.List;

/**
 * View/presenter pair for the transcoding camera list.
 */
public interface RecordContract {
    /**
     * The list of transcoding options (resolution, bitrate, frame rate) of a camera.
     */
    interface TranscodingView {
        void setPresenter(TranscodingPresenter presenter);

        void setData(List<FaceGroupInfo> options, CameraInfo current);

        void setVisible(boolean visible);
    }

    /**
     * Told the options chosen.
     */
    interface TranscodingPresenter {
        void onStreamChanged(CameraInfo streamParam);
    }
}
