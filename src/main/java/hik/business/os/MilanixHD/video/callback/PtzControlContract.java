package hik.business.os.MilanixHD.video.callback;

/**
 * View/presenter pair for the title bar.
 */
public interface PtzControlContract {
    /**
     * The title bar of the video screen.
     */
    interface TitleBarView {
        void setPresenter(TitleBarPresenter presenter);

        void setTitle(String name);

        void setVisible(boolean visible);

        /**
         * The bar turns into the drop target while a window is dragged to be removed.
         */
        void showDeleteState(boolean show, boolean release);

        void setCollectSelected(boolean selected);

        void setCollectEnabled(boolean enabled);

        void setPlayModeVisible(boolean visible);

        void setEventVisible(boolean visible);

        void setBackIcon(boolean isPlayback);

        void setSecondTitleVisible(boolean visible);

        void setAddPlaylistEnabled(boolean enabled);

        void showToast(int id);
    }

    /**
     * Told which title bar button was tapped.
     */
    interface TitleBarPresenter {
        void onBack();

        void onFavoriteClick();

        void onSwitchClick();

        void onRetrievalClick();

        void onLogicalResourceClick();
    }
}
