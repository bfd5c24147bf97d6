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
     * The list of face match messages beside a play window.
     */
    interface AnprListView {
        View getRootView();

        void setPresenter(AnprListPresenter presenter);

        int getRowCount();

        int getListVisibility();

        void showList(boolean show);

        void setMessages(List<SubscriptionMessage> msgList);

        void addMessage(Bitmap capture, PersonMessage message);

        void updateMessagePicture(Bitmap decoratedPic, PersonMessage message);

        void updateListHeight(WindowGroup.WINDOW_MODE mode);
    }

    /**
     * Told when a face message is chosen and when the list is shown or hidden.
     */
    interface AnprListPresenter {
        void onPersonMessageSelected(PersonMessage message);

        void onPlayBackChanged(boolean isPlayBack);
    }
}
