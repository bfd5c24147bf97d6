package hik.business.os.MilanixHD.video.callback;

import android.content.Context;

import hik.business.os.MilanixHD.video.view.PlaybackControlBar;

/**
 * Contract for the main video screen.
 */
public interface MainContract {

    /**
     * The main screen view. Its getters hand out each child view (title bar, windows, toolbars,
     * PTZ, playback, calendar, messages and others), so presenters can bind to them one by one.
     * The visibility setters switch the message panel and the toolbar as whole areas.
     */
    interface MessageView {
        /**
         * Set MessageView presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(MessagePresenter presenter);

        /**
         * Get SubscriptionMessage view.
         *
         * @return the message view.
         */
        SubscriptionContract.MessageListContractView getMessageListView();

        /**
         * Get title bar view.
         *
         * @return the title bar view.
         */
        PtzControlContract.TitleBarView getTitleBarView();

        /**
         * Enabled or disabled the MessageView.
         *
         * @param visible the visible flag.
         */
        void setMessageVisible(boolean visible);

        /**
         * Get media control view.
         *
         * @return the media control view.
         */
        SplitWindowContract.MediaControlView getMediaControlView();

        /**
         * Enabled or disabled the ToolBar.
         *
         * @param visible the visible flag.
         */
        void setToolbarVisible(boolean visible);

        /**
         * Get playback control bar.
         *
         * @return the playback control bar.
         */
        PlaybackControlBar getPlaybackControlBar();

        /**
         * Get time bar view.
         *
         * @return the time bar view.
         */
        TimeBarView.TimeBarController getTimeBarController();

        /**
         * Get record position view.
         *
         * @return the record position view.
         */
        RecordTimeContract.RecordPositionView getRecordPositionView();

        /**
         * Get date select view.
         *
         * @return the date select view.
         */
        CalendarContract.DateSelectView getDateSelectView();

        /**
         * Get face detail view.
         *
         * @return the face detail view.
         */
        SnapshotContract.FaceDetailContract getFaceDetailContract();

        /**
         * Get PTZ toolbar view.
         *
         * @return the PTZ toolbar view.
         */
        ToolbarContract.PtzToolbarView getPtzToolbarView();

        /**
         * Get PTZ direction view.
         *
         * @return the PTZ direction view.
         */
        DirectionContract.PtzDirectView getDirectView();

        /**
         * Get playback list view.
         *
         * @return the playback list view.
         */
        PlaybackContract.PlaybackView getPlaybackView();

        /**
         * Get capture browse view.
         *
         * @return the capture browse view.
         */
        TimelineContract.CaptureBrowseView getCaptureBrowseView();

        /**
         * Get channel view.
         *
         * @return the channel view.
         */
        ChannelContract.ChannelView getChannelView();

        /**
         * Get preset view.
         *
         * @return the preset view.
         */
        SpeedContract.PtzPresetView getPresetView();

        /**
         * Get transcoding view.
         *
         * @return the transcoding view.
         */
        RecordContract.TranscodingView getTranscodingView();

        /**
         * Get bottom toolbar.
         *
         * @return the bottom toolbar.
         */
        DoorContract.BottomToolbarView getBottomToolbarView();

        /**
         * Get surface window view.
         *
         * @return the surface window view.
         */
        SurfaceContract.SurfaceWindowView getSurfaceWindowView();

        /**
         * Get picture callback.
         *
         * @return the picture callback.
         */
        VideoCallbacks.PictureCallback getPictureCallback();

        /**
         * Get car check view.
         *
         * @return the car check view.
         */
        CarCheckContract.CarCheckView getCarCheckView();

        /**
         * Get context.
         *
         * @return the context.
         */
        Context getContext();

        /**
         * Get door control.
         *
         * @return the door control.
         */
        DoorOperationContract.DoorControlContract getDoorControl();
    }

    /**
     * Presenter for the main screen. It is told when the message panel's visibility changes, and
     * asked to refresh subscription messages.
     */
    interface MessagePresenter {
        /**
         * Handle MessageView visibility change event.
         *
         * @param status the visibility status.
         */
        void onVisibilityChanged(boolean status);

        /**
         * Refresh SubscriptionMessage.
         */
        void onRefresh();
    }
}
