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
     * setSplitMode, setWindowIndex and setSelectedWindow each change one part of the layout.
     * getWindowMode and getLastWindowMode are separate, so the previous mode can be restored.
     */
    interface MediaControlView {
        /**
         * 设置是否可用
         *
         * @param enabled 是否可用
         */
        void setEnabled(boolean enabled);

        /**
         * Set split mode.
         *
         * @param mode the expected mode.
         */
        void setSplitMode(final WindowGroup.WINDOW_MODE mode);

        /**
         * Get window mode.
         *
         * @return the current window mode.
         */

        WindowGroup.WINDOW_MODE getSplitMode();

        /**
         * Get split index.
         *
         * @return the index.
         */
        int getWindowIndex();

        /**
         * Set split index.
         *
         * @param currIndex the index.
         */
        void setWindowIndex(final int currIndex);

        /**
         * Set listener.
         *
         * @param listener the event listener.
         */
        void setListener(MediaControlListener listener);

        /**
         * Set visible state.
         */
        void setVisible(final boolean visible);

        /**
         * Get window list.
         *
         * @return the window list.
         */
        List<PlayerContract.PlayWindowCallback2> getWindows();

        Context getContext();

        /**
         * The window at the current index.
         */
        PlayerContract.PlayWindowCallback2 getCurrentWindow();

        void setSelectedWindow(int window);

        WindowGroup.WINDOW_MODE getLastWindowMode();

        void setFullScreen(final boolean fullScreen);

        void setCurrentWindow(int index);

        /**
         * Locks or unlocks the window layout.
         */
        void setLocked(boolean locked);

        WindowGroup.WINDOW_MODE getWindowMode();
    }

    /**
     * Events from the split window control, sent to the listener given in setListener.
     */
    interface MediaControlListener {
        /**
         * Reports that the windows at two indices traded places.
         */
        void onWindowSwapped(int from, int to);

        void onWindowSelected(final int index);

        void onWindowChanged(int windowIndex, SubWindow subWindow);

        void onFullScreenChanged(boolean fullScreen);

        /**
         * Reports the normal and lock states together.
         */
        void onModeChanged(boolean normal, boolean lock);

        void onSplitClick();

        void onVisibleChanged(boolean upImage);
    }

    /**
     * Called when the split window control is closed.
     */
    interface MediaControlCallback {
        void onClose();
    }
}
