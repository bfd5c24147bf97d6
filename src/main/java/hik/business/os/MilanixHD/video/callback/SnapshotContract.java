package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;

/**
 * Face snapshot detail panel.
 */
public interface SnapshotContract {
    /**
     * The picture and the message details are set separately. setPosition moves the panel to a
     * given snapshot index.
     */
    interface FaceDetailContract {
        void updateVisibility(boolean visibility);

        void setPersonInfo(PersonMessage message);

        void setGender(int gender);

        /** The person's picture from the face library. */
        void setMatchingBitmap(Bitmap bitmap, PersonMessage message);

        /** The picture captured by the camera. */
        void setCaptureImage(Bitmap bitmap, PersonMessage message);
    }
}
