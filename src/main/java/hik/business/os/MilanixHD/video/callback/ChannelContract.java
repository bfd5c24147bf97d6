package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.List;

/**
 * Channel picker.
 */
public interface ChannelContract {
    /**
     * The list of cameras to choose from, with a thumbnail per camera.
     */
    interface Ui {
        void setCallback(Listener callback);

        void setItems(List<CameraResource> cameras, CameraResource selected);

        void setVisible(boolean visible);

        void setThumbnail(CameraResource camera, Bitmap bitmap);
    }

    /**
     * Told which camera was chosen.
     */
    interface Listener {
        void onCameraChanged(CameraResource camera);
    }
}
