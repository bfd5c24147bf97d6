package hik.business.os.MilanixHD.video.callback;

public interface ToolbarContract {
    /**
     * The PTZ toolbar exposes its child views so callers can bind presenters to each.
     */
    interface PtzToolbarView {
        void setEnabled(boolean enabled);

        PtzContract.PtzActionView getPtzActionView();

        PlayControlContract.VerticalToolbarViewInterface getVerticalToolbarView();
    }
}
