package hik.business.os.MilanixHD.video.callback;

/**
 * View/presenter pair for the title bar.
 */
public interface PtzControlContract {
    /**
     * Title bar view. Each button has its own visibility setter, setButtonsVisible sets the
     * surface and message buttons together, and setEnabled applies to all buttons at once. The
     * toast takes a string resource id, not text.
     */
    interface TitleBarView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(TitleBarPresenter presenter);

        /**
         * Set title text.
         *
         * @param title the title.
         */
        void setTitle(String title);

        /**
         * Set title bar visible.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * Set back button visible.
         *
         * @param visible the visible flag.
         */
        void setBackVisible(boolean visible);

        /**
         * Set SubscriptionMessage button visible.
         *
         * @param visible the visible flag.
         */
        void setMessageVisible(boolean visible);

        /**
         * Set setting button visible.
         *
         * @param visible the visible flag.
         */
        void setSettingVisible(boolean visible);

        /**
         * Set refresh button visible.
         *
         * @param visible the visible flag.
         */
        void setRefreshVisible(boolean visible);

        /**
         * Set close button visible.
         *
         * @param visible the visible flag.
         */
        void setCloseVisible(boolean visible);

        /**
         * Set menu button visible.
         *
         * @param visible the menu button visible.
         */
        void setMenuVisible(boolean visible);

        /**
         * Set all buttons enabled.
         *
         * @param enabled the enabled flag.
         */
        void setEnabled(boolean enabled);

        /**
         * Show toast.
         *
         * @param res the string's id.
         */
        void showToast(int res);

        /**
         * Set buttons visible.
         *
         * @param surface the surface button enabled flag.
         * @param message the SubscriptionMessage button enabled flag.
         */
        void setButtonsVisible(boolean surface, boolean message);
    }

    /**
     * One callback per title bar button. Only buttons made visible on the view can produce these
     * calls.
     */
    interface TitleBarPresenter {
        /**
         * Back button clicked.
         */
        void onBackClick();

        /**
         * SubscriptionMessage button clicked.
         */
        void onMessageClick();

        /**
         * Setting button clicked.
         */
        void onSettingClick();

        /**
         * Refresh button clicked.
         */
        void onRefreshClick();

        /**
         * Close button clicked.
         */
        void onCloseClick();
    }
}
