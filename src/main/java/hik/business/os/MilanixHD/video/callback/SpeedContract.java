package hik.business.os.MilanixHD.video.callback;

/**
 * PTZ speed control.
 */
public interface SpeedContract {

    /**
     * The preset view takes its presenter and an enabled state.
     */
    interface PtzPresetView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(PtzPresetPresenter presenter);

        /**
         * Set enabled state.
         *
         * @param enabled the enabled flag.
         */
        void setEnabled(boolean enabled);
    }

    /**
     * Receives the new speed value.
     */
    interface PtzPresetPresenter {
        /**
         * Speed changed.
         *
         * @param value the speed.
         */
        void onSpeedChanged(int value);
    }
}
