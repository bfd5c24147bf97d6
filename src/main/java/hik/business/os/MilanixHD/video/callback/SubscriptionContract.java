package hik.business.os.MilanixHD.video.callback;

import android.content.Context;

import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;

import java.util.List;
import java.util.Map;

/**
 * View/presenter pair for the subscription message list.
 */
public interface SubscriptionContract {
    /**
     * The list view. Messages are set as a full list, and getCount returns how many it holds.
     */
    interface MessageListContractView {

        /**
         * Enabled or disabled the MessageView.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * Get current SubscriptionMessage count.
         *
         * @return the count.
         */
        int getCount();

        /**
         * Set SubscriptionMessage items.
         *
         * @param messages the message.
         */
        void setMessages(List<SubscriptionMessage> messages);

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(MessageListContractPresenter presenter);

    }

    /**
     * Presenter for the list. Deleting and marking as read each take one message.
     */
    interface MessageListContractPresenter {
        /**
         * Load message items.
         */
        void onRefresh();

        /**
         * SubscriptionMessage item clicked.
         *
         * @param context the context.
         * @param message the message.
         */
        void onMessageClick(Context context, SubscriptionMessage message);

        /**
         * Delete a SubscriptionMessage item.
         *
         * @param message the message entity.
         */
        void onMessageDelete(SubscriptionMessage message);

        /**
         * Update SubscriptionMessage read status.
         *
         * @param messages the entities.
         */
        void onMessageRead(SubscriptionMessage messages);

        /**
         * Handles a person message.
         */
        void onPersonMessage(PersonMessage message);

        /**
         * Filter messages by type.
         *
         * @param type the types.
         * @param messages the messages.
         * @return the result.
         */
        List<SubscriptionMessage> filterMessages(Object type,
            Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> messages);

        /**
         * Filters keyed by message type, each with its camera list. filterMessages takes a map of
         * the same shape, with the type passed as Object.
         */
        Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> getFilters();
    }
}
