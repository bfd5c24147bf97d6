package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.List;

/**
 * Channel picker.
 */
public interface ChannelContract {
    /**
     * Channels are set together with the selected item. updatePicture changes one channel's
     * picture later without resetting the list.
     */
    interface ChannelView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(ChannelPresenter presenter);

        /**
         * Set channel data.
         *
         * @param channels the data.
         * @param selected the selected item.
         */
        void setChannels(List<CameraResource> channels, CameraResource selected);

        /**
         * Set visible state.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * Update channel picture.
         *
         * @param channel the channel entity,
         * @param bitmap the picture source.
         */
        void updatePicture(CameraResource channel, Bitmap bitmap);
    }

    /**
     * Receives the picked channel.
     */
    interface ChannelPresenter {
        /**
         * Channel item click.
         *
         * @param channel the channel entity.
         */
        void onChannelSelected(CameraResource channel);
    }
}
