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
     * The list of vehicle (ANPR and UVSS) messages beside a play window.
     */
    interface WindowView {
        View getRootView();

        void setListener(WindowCallback listener);

        void setItems(List<SubscriptionMessage> list);

        void refreshList();

        int getMaxCachedCount(int mode);

        void setItemImage(Bitmap bitmap, AlarmMessage msg);

        void adjustListHeight(WindowGroup.WINDOW_MODE windowMode, int windowIndex);

        void setVisibleAtPosition(boolean visible, int leftCount);

        int getListVisibility();
    }

    /**
     * Told when a message is chosen and when the list is shown or hidden.
     */
    interface WindowCallback {
        void queryVehicle(SubscriptionMessage message);

        void setLoading(boolean loading);
    }
}
