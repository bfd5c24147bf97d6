package hik.business.os.MilanixHD.video.callback;

import hik.common.os.hikcentral.widget.DirectionView;

/**
 * 方向键
 */
public interface DirectionContract {
    /**
     * Direction pad for PTZ.
     */
    interface PtzDirectView {
        /**
         * Set enabled state.
         *
         * @param enabled the enabled flag.
         */
        void setEnabled(boolean enabled);

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(PtzDirectPresenter presenter);
    }

    /**
     * Receives each direction change from the pad.
     */
    interface PtzDirectPresenter {
        /**
         * On direction changed.
         *
         * @param direction the direction.
         */
        void onDirectionChanged(DirectionView.Direction direction);
    }
}
