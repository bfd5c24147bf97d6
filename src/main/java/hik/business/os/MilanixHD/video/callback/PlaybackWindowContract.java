package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;
import android.view.View;

import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;

import java.util.List;

/**
 * Snapshot message window in playback.
 */
public interface PlaybackWindowContract {
    /**
     * getCount and getWindowCount are distinct values. The window mode is set from outside.
     */
    interface DoorView {
        /**
         * Get current window size.
         *
         * @return the result.
         */
        int getCount();

        /**
         * Get window count.
         *
         * @return the result.
         */
        int getWindowCount();

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(PlaybackWindowPresenter presenter);

        /**
         * Set mode.
         *
         * @param mode the window mode.
         */
        void setWindowMode(WindowGroup.WINDOW_MODE mode);

        /**
         * Set snap message list.
         *
         * @param messages the snap message.
         */
        void setSnapMessages(List<SnapMessage> messages);

        /**
         * Visible changed.
         *
         * @param visible the visible updated.
         */
        void setVisible(boolean visible);

        /**
         * Get root view.
         *
         * @return the view.
         */
        View getRootView();

        /**
         * Show snapshot bitmap.
         *
         * @param bitmap the result.
         * @param message the result.
         */
        void showSnapshot(Bitmap bitmap, SnapMessage message);
    }

    /**
     * Told when this window's selected status changes.
     */
    interface PlaybackWindowPresenter {
        /**
         * Window selected status updated.
         *
         * @param selected the selected status.
         */
        void onSelected(boolean selected);
    }
}
