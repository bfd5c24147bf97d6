package hik.business.os.MilanixHD.video.callback;

/**
 * PTZ speed control.
 */
public interface SpeedContract {

    /**
     * The list of a PTZ camera's presets.
     */
    interface PtzPresetView {
        void setPresenter(PtzPresetPresenter presenter);

        void setPanelVisible(boolean visible);
    }

    /**
     * Told which preset was chosen; the camera goes to it.
     */
    interface PtzPresetPresenter {
        void onPresetSelected(int preset);
    }
}
