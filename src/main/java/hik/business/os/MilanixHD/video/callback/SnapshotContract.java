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
        /**
         * Update picture.
         *
         * @param bitmap the result bitmap.
         * @param message the message.
         */
        void updatePicture(Bitmap bitmap, PersonMessage message);

        /**
         * Updated snap position.
         *
         * @param position the snapshot position.
         */
        void setPosition(int position);

        /**
         * Set visible state.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * Show picture results.
         *
         * @param bitmap the picture.
         * @param message the message.
         */
        void showPicture(Bitmap bitmap, PersonMessage message);

        /**
         * Show message details.
         *
         * @param message the message.
         */
        void showMessage(PersonMessage message);
    }
}
