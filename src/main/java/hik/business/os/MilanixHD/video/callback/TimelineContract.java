package hik.business.os.MilanixHD.video.callback;

import java.util.List;

/**
 * Browser for captured snapshots.
 */
public interface TimelineContract {
    /**
     * The browser of the pictures taken.
     */
    interface CaptureBrowseView {
        void setPresenter(CaptureBrowsePresenter presenter);

        void setCapturePaths(List<String> paths);

        void setVisible(boolean visible);

        int getVisibility();
    }

    /**
     * Told when the pictures were shared.
     */
    interface CaptureBrowsePresenter {
        void onViewReady();
    }
}
