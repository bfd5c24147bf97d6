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
     * The list of door (card swipe) messages beside a play window.
     */
    interface DoorView {
        View getRootView();

        void setCallback(Presenter callback);

        void setWindowMode(WindowGroup.WINDOW_MODE mode);

        int getItemCount();

        void setPersons(List<SnapMessage> persons);

        void setAvatar(Bitmap avatar, SnapMessage person);

        void setVisible(boolean visible);

        int getListVisibility();
    }

    /**
     * Told when the list is shown or hidden.
     */
    interface Presenter {
        void setPlayBack(boolean playback);
    }
}
