package hik.business.os.MilanixHD.video.callback;

public interface ToolbarContract {
    /**
     * The wrapper of the PTZ panel and the vertical toolbar.
     */
    interface PtzToolbarView {
        void setVisible(boolean visible);

        PtzContract.PtzActionView getPtzAction();

        PlayControlContract.VerticalToolbarViewInterface getVerticalToolbar();
    }
}
