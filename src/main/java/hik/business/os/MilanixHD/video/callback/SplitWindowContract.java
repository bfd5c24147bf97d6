package hik.business.os.MilanixHD.video.callback;

import android.content.Context;

import hik.business.os.MilanixHD.video.view.component.window.SubWindow;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;

import java.util.List;

/**
 * Split window control for the window group.
 */
public interface SplitWindowContract {
    /**
     * The play windows' panel: the window group, its page indicator and the picture-in-picture
     * window.
     */
    interface MediaControlView {
        Context getContext();

        void setPresenter(MediaControlListener presenter);

        /**
         * Creates the windows on first use and sets how many are in use.
         */
        void initWindowCount(int count);

        /**
         * Adds windows as needed and sets how many are in use.
         */
        void updateWindowCount(int count);

        List<PlayerContract.PlayWindowDisplay> getPlayWindows();

        PlayerContract.PlayWindowDisplay getPipWindow();

        WindowGroup.WINDOW_MODE getMaxWindowMode();

        void setMaxWindowMode(WindowGroup.WINDOW_MODE mode);

        WindowGroup.WINDOW_MODE getCurrentPageWindowMode();

        WindowGroup.WINDOW_MODE getDisplayedWindowMode();

        int getPageIndex();

        void selectWindow(int index);

        void setDoubleClicked(boolean isDoubleClick);

        void setExclusive(boolean isExclusive);

        void setPipShown(boolean isPlay);

        void setIndicatorVisible(boolean isShow);

        /**
         * Whether the windows can be paged, swapped and removed by touch.
         */
        void setSplitEnabled(boolean enabled);
    }

    /**
     * Told what the user does to the windows.
     */
    interface MediaControlListener {
        void swapWindows(int fromWindowPos, int toWindowPos);

        void onWindowRemoved(int count, SubWindow window);

        void toggleMultiSingle(boolean toSingle);

        void onWindowCountChanged(int page);

        void onReturnToLiveView();

        void onRemoteControlChanged(boolean toLandscape);

        void onStreamFlagChanged(boolean oldFlag, boolean newFlag);
    }

    /**
     * Told by the windows' presenter when a window was removed and when play started.
     */
    interface MediaControlCallback {
        void selectCamera();

        void notifyPlayStart();
    }
}
