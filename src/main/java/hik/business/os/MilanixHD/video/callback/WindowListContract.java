package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;
import android.view.View;

import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;

import java.util.List;

/**
 * Person message list shown in a window.
 */
public interface WindowListContract {
    /**
     * Messages go in as SubscriptionMessage, while pictures are shown per PersonMessage.
     */
    interface AnprListView {
        /**
         * Get window count.
         *
         * @return the result.
         */
        int getWindowCount();

        /**
         * Set message item data.
         *
         * @param messages the data.
         */
        void setMessages(List<SubscriptionMessage> messages);

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(AnprListPresenter presenter);

        /**
         * Get root view.
         *
         * @return the view.
         */
        View getRootView();

        /**
         * Set window visible.
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * Get window size.
         *
         * @return the result.
         */
        int getCount();

        /**
         * Show picture results.
         *
         * @param bitmap the picture.
         * @param message the message.
         */
        void showPicture(Bitmap bitmap, PersonMessage message);

        /**
         * Set window mode.
         *
         * @param mode the mode value.
         */
        void setWindowMode(WindowGroup.WINDOW_MODE mode);

        /**
         * Like showPicture, but for a message whose picture is already on screen.
         */
        void updatePicture(Bitmap bitmap, PersonMessage message);
    }

    /**
     * Presenter side of the message list window.
     */
    interface AnprListPresenter {
        /**
         * Told when this window's selection changes.
         */
        void onSelectedChanged(boolean selected);

        /**
         * Receives the clicked person message.
         */
        void onMessageClick(PersonMessage message);
    }
}
