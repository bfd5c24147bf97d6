package hik.business.os.MilanixHD.video.callback;

import hik.common.os.hikcentral.widget.DirectionView;

/**
 * 方向键
 */
public interface DirectionContract {
    /**
     * The PTZ direction pad.
     */
    interface PtzDirectView {
        void setPanelVisible(boolean visible);

        void setDirection(DirectionView.Direction direction);

        void setPresenter(PtzDirectPresenter presenter);
    }

    /**
     * Told the direction the pad points to (STOP when released).
     */
    interface PtzDirectPresenter {
        void onDirectionChanged(DirectionView.Direction direction);
    }
}
