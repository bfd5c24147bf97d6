package hik.business.os.MilanixHD.video.callback;

import android.content.Context;

import hik.business.os.MilanixHD.video.view.PlaybackControlBar;

/**
 * Contract for the main video screen.
 */
public interface MainContract {
    /**
     * The video screen's root view: hands out each panel's view and shows the screen-wide
     * switches.
     */
    interface MessageView {
        void setPresenter(MessagePresenter presenter);

        Context getContext();

        SplitWindowContract.MediaControlView getMediaControlView();

        PtzControlContract.TitleBarView getTopBarView();

        DoorContract.BottomToolbarView getPlayControlView();

        PlaybackControlBar getInteractionView();

        VideoCallbacks.PictureCallback getDelayView();

        PlaybackContract.IView getEventRuleView();

        DirectionContract.PtzDirectView getDirectionPtzView();

        ToolbarContract.PtzToolbarView getToolBarView();

        SpeedContract.PtzPresetView getPtzPresetView();

        TimelineContract.CaptureBrowseView getListPanelView();

        TimeBarView.TimeBarController getTimeBarView();

        RecordContract.TranscodingView getTranscodeView();

        RecordTimeContract.RecordPositionView getStorageView();

        CalendarContract.DateSelectView getOsdView();

        ChannelContract.Ui getVideoBarView();

        SurfaceContract.Ui getRecordBrowseView();

        SnapshotContract.FaceDetailContract getFaceDetailView();

        SubscriptionContract.MessageListContractView getMessageListView();

        DoorOperationContract.DoorControlContract getDoorOperationView();

        CarCheckContract.IView getCarCheckView();

        /**
         * The switch between a door's cameras.
         */
        void setSplitVisible(boolean visible);

        /**
         * The handle that opens the message list (live view only).
         */
        void setPlaybackVisible(boolean visible);
    }

    /**
     * Told when the door switch is tapped and when the message list is opened or closed.
     */
    interface MessagePresenter {
        void onDoorSwitchClicked();

        void notifyVoiceChanged(boolean enabled);
    }
}
