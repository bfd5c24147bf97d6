package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;
import android.view.View;

import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;

import java.util.List;

/**
 * View/callback pair for a message window inside the window group.
 */
public interface VideoWindowContract {
    /**
     * Passive view. State flows in through setters, and user actions go out through the
     * WindowCallback given to setCallback.
     */
    interface WindowView {
        /**
         * Set presenter.
         *
         * @param callback the presenter.
         */
        void setCallback(WindowCallback callback);

        /**
         * Set window mode.
         *
         * @param mode the window mode.
         * @param windowIndex the window index.
         */
        void setWindowMode(WindowGroup.WINDOW_MODE mode, int windowIndex);

        /**
         * Enabled or disabled this view.
         *
         * @param enabled the enabled flag.
         * @param windowId the window id.
         */
        void setEnabled(boolean enabled, int windowId);

        /**
         * Set message items.
         *
         * @param messages the messages.
         */
        void setMessages(List<SubscriptionMessage> messages);

        /**
         * Get window size.
         *
         * @return the result.
         */
        int getCount();

        /**
         * Get root view.
         *
         * @return the result.
         */
        View getRootView();

        /**
         * Show picture.
         *
         * @param bitmap the result
         * @param message the message entity.
         */
        void showPicture(Bitmap bitmap, AlarmMessage message);

        void clear();

        /**
         * Maps a position to a window id. setEnabled takes that id, while setWindowMode takes an
         * index.
         */
        int getWindowId(int index);
    }

    /**
     * Implemented by the presenter side. The view calls onMessage when a message item is clicked.
     */
    interface WindowCallback {
        void setEnabled(boolean enabled);

            /**
             * Message clicked.
             *
             * @param message the message.
             */
            void onMessage(SubscriptionMessage message);
        }
}
