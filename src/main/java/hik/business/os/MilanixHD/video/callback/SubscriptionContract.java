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
     * The list view. Messages are set as a full list; the view state is the root's visibility.
     */
    interface MessageListContractView {

        /**
         * Enabled or disabled the MessageView.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * The root view's visibility (View.VISIBLE is 0).
         */
        int getViewState();

        /**
         * Whether the live picture is previewed; the list is shown only while it is.
         */
        void setPreviewState(boolean previewing);

        /**
         * Set SubscriptionMessage items.
         *
         * @param messages the message.
         */
        void showMessages(List<SubscriptionMessage> messages);

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(MessageListContractPresenter presenter);

    }

    /**
     * Presenter for the list. Marking, door opening and searching each take one message.
     */
    interface MessageListContractPresenter {
        void start();

        /**
         * Marks the vehicle of a message.
         */
        void onMessageSelected(SubscriptionMessage message);

        /**
         * Shows the detail of a person message.
         */
        void onFacialMatch(PersonMessage message);

        /**
         * Acts on a door (card swipe) message.
         */
        void onMessageClicked(SubscriptionMessage message);

        /**
         * Opens the search screen for a message.
         */
        void openRetrieval(Context context, SubscriptionMessage message);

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
        Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> getSubscriptions();
    }
}
