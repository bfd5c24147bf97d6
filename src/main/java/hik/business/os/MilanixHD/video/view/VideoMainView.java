/*
 * Builds the main video screen. initView creates each sub-panel through its factory on a child
 * view found by id. The MessageView getters return those same panels to callers, which connect
 * them to their own logic. The class itself handles only three taps: the door switch, passed to
 * the presenter, and two message images that together act as one voice on/off toggle.
 * setSplitVisible and setPlaybackVisible let callers show or hide the door switch and the toggle.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;
import android.widget.ImageView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.DoorContract.BottomToolbarView;
import hik.business.os.MilanixHD.video.callback.CalendarContract;
import hik.business.os.MilanixHD.video.callback.CalendarContract.DateSelectView;
import hik.business.os.MilanixHD.video.callback.CarCheckContract;
import hik.business.os.MilanixHD.video.callback.ChannelContract;
import hik.business.os.MilanixHD.video.callback.DirectionContract;
import hik.business.os.MilanixHD.video.callback.DoorOperationContract.DoorControlContract;
import hik.business.os.MilanixHD.video.callback.MainContract.MessagePresenter;
import hik.business.os.MilanixHD.video.callback.MainContract.MessageView;
import hik.business.os.MilanixHD.video.callback.VideoCallbacks;
import hik.business.os.MilanixHD.video.callback.PlaybackContract;
import hik.business.os.MilanixHD.video.callback.RecordContract;
import hik.business.os.MilanixHD.video.callback.RecordContract.TranscodingView;
import hik.business.os.MilanixHD.video.callback.SurfaceContract;
import hik.business.os.MilanixHD.video.callback.RecordTimeContract;
import hik.business.os.MilanixHD.video.callback.RecordTimeContract.RecordPositionView;
import hik.business.os.MilanixHD.video.callback.SpeedContract;
import hik.business.os.MilanixHD.video.callback.SplitWindowContract;
import hik.business.os.MilanixHD.video.callback.SubscriptionContract;
import hik.business.os.MilanixHD.video.callback.TimeBarView.TimeBarController;
import hik.business.os.MilanixHD.video.callback.TimelineContract;
import hik.business.os.MilanixHD.video.callback.PtzControlContract.TitleBarView;
import hik.business.os.MilanixHD.video.callback.ToolbarContract;
import hik.business.os.MilanixHD.video.callback.ToolbarContract.PtzToolbarView;
import hik.business.os.MilanixMobile.core.base.BaseView;

public class VideoMainView extends BaseView implements View.OnClickListener,
        MessageView {


    private hik.business.os.MilanixHD.video.callback.SplitWindowContract.MediaControlView mediaControlView;
    private TitleBarView titleBarView;
    private BottomToolbarView bottomToolbarView;

    /**
     * A tap asks the presenter for onDoorSwitchClicked. setSplitVisible shows or removes it.
     */
    private View doorSwitchView;
    /**
     * messageLeftImg and messageRightImg form a two-state toggle. After a tap exactly one of them
     * is shown. The right one is up after notifyVoiceChanged(true) was sent, and the left one
     * after notifyVoiceChanged(false).
     */
    private ImageView messageLeftImg;
    private ImageView messageRightImg;


    private VideoCallbacks.PictureCallback delayPanel;


    /**
     * getInteractionView returns this as the concrete PlaybackControlBar type, not as an
     * interface.
     */
    private PlaybackControlBar tagToolbar;

    private hik.business.os.MilanixHD.video.callback.PlaybackContract.IView customEventView;
    private hik.business.os.MilanixHD.video.callback.DirectionContract.PtzDirectView ptzDirectView;
    private PtzToolbarView ptzToolbarView;
    private hik.business.os.MilanixHD.video.callback.SpeedContract.PtzPresetView ptzPresetView;
    private hik.business.os.MilanixHD.video.callback.TimelineContract.CaptureBrowseView captureBrowseView;
    private TimeBarController timeBarView;
    private TranscodingView transcodingView;
    private RecordPositionView recordPositionView;
    private DateSelectView dateSelectView;
    private hik.business.os.MilanixHD.video.callback.ChannelContract.Ui playlistView;
    private SurfaceContract.Ui recordPlayView;
    private hik.business.os.MilanixHD.video.callback.SnapshotContract.FaceDetailContract faceDetailView;
    private hik.business.os.MilanixHD.video.callback.SubscriptionContract.MessageListContractView messageListView;
    private hik.business.os.MilanixHD.video.callback.DoorOperationContract.DoorControlContract doorControlView;
    private CarCheckContract.IView carCheckEditView;
    /**
     * Receives the door and voice taps. Each click branch checks this for null, so taps before
     * setPresenter do nothing, including the image swap.
     */
    private MessagePresenter presenter;

    public static VideoMainView create(View parent) {
        VideoMainView instance = new VideoMainView(parent);
        instance.onCreateView();
        return instance;
    }


    @Override
    protected void initData() {


    }

    private VideoMainView(View parent) {
        super(parent);
    }

    @Override
    protected void initListener() {
        doorSwitchView.setOnClickListener(this);
        messageRightImg.setOnClickListener(this);
        messageLeftImg.setOnClickListener(this);
    }

    /**
     * Each panel built here is the single object that the matching getter returns, so every caller
     * shares it. initListener attaches click listeners to the door switch and the two message
     * images, so they must be assigned here first.
     */
    @Override
    protected void initView() {
        doorSwitchView = findViewById(R.id.video_door_switch_img);

        mediaControlView = VideoMediaPanel.create(findViewById(R.id.video_media_root));

        titleBarView = VideoTitleBar.create(findViewById(R.id.video_title_root));

        bottomToolbarView = VideoToolbarModule.create(findViewById(R.id.video_tool_bottom_root));

        tagToolbar = PlaybackControlBar.create(findViewById(R.id.tag_toolbar));

        // The delay preview panel is given out as a PictureCallback through getDelayView.
        delayPanel = DelayPreviewPanel.create(
                findViewById(R.id.video_delay_root));

        customEventView = CustomEventView.create(findViewById(R.id.video_customevent_root));

        ptzDirectView = PtzDirectionPanel.create(findViewById(R.id.video_ptz_direct_root));
        // The vertical action wrap holds both the PTZ action panel and the function toolbar.
        // Callers reach the toolbar through getToolBarView().getVerticalToolbar().
        ptzToolbarView = VerticalActionPanel.create(findViewById(R.id.video_vertical_action_wrap));
        ptzPresetView = PtzPresetPanel.create(findViewById(R.id.video_ptz_preset_root));
        captureBrowseView = CaptureBrowseViewModule.create(findViewById(R.id.video_capture_browse_root));

        timeBarView = TimeBarPanel.create(findViewById(R.id.video_timebar_root));
        transcodingView = VideoTranscodingView.create(findViewById(R.id.video_transcoding_root));
        recordPositionView = RecordPositionPanel.create(findViewById(R.id
                .video_recordposition_root));
        dateSelectView = DateSelectViewModule.create(findViewById(R.id.video_calendar_root));
        playlistView = CameraPlaylistView.create(findViewById(R.id.video_playlist_root));
        recordPlayView = RecordPlayView.create(findViewById(R.id.video_record_play_root));
        faceDetailView = FaceDetailView.create(findViewById(R.id.face_detail_root));
        messageListView = MessageListViewModule.create(findViewById(R.id.message_layout));
        messageLeftImg = (ImageView) findViewById(R.id.video_message_img_l);
        messageRightImg = (ImageView) findViewById(R.id.video_message_img_r);
        doorControlView = DoorControlPanel.create(findViewById(R.id.video_door_root));

        carCheckEditView = CarCheckUnitPanel.create(findViewById(R.id.car_check_edit_root));
    }

    @Override
    public RecordContract.TranscodingView getTranscodeView() {
        return transcodingView;
    }

    @Override
    public RecordTimeContract.RecordPositionView getStorageView() {
        return recordPositionView;
    }

    @Override
    public CalendarContract.DateSelectView getOsdView() {
        return dateSelectView;
    }

    @Override
    public ChannelContract.Ui getVideoBarView() {
        return playlistView;
    }

    /**
     * Compares the tapped view by identity with the three stored views. Tapping the left image
     * reports true and swaps to the right image; tapping the right image reports false and swaps
     * back. INVISIBLE, unlike GONE, keeps the hidden image's layout space.
     */
    @Override
    public void onClick(View v) {
        if (v == doorSwitchView) {
            if (null != presenter) {
                presenter.onDoorSwitchClicked();
            }
        } else if (v == messageLeftImg) {
            if (null != presenter) {
                presenter.notifyVoiceChanged(true);
                messageLeftImg.setVisibility(View.INVISIBLE);
                messageRightImg.setVisibility(View.VISIBLE);
            }
        } else if (v == messageRightImg) {
            if (null != presenter) {
                presenter.notifyVoiceChanged(false);
                messageLeftImg.setVisibility(View.VISIBLE);
                messageRightImg.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden door switch takes no space.
     */
    @Override
    public void setSplitVisible(boolean isVisible) {
        doorSwitchView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing brings back the left image only when it is GONE, that is, hidden by an earlier call
     * here. If a tap left it INVISIBLE with the right image up, the toggle state is kept. For
     * example, after tapping left (left INVISIBLE, right VISIBLE), setPlaybackVisible(true)
     * changes nothing. Hiding sets only the left image to GONE and leaves the right image as it
     * was.
     */
    @Override
    public void setPlaybackVisible(boolean isVisible) {
        if (isVisible) {
            if (messageLeftImg.getVisibility() == View.GONE) {
                messageLeftImg.setVisibility(View.VISIBLE);
            }
        } else {
            messageLeftImg.setVisibility(View.GONE);
        }
    }


    @Override
    public void setPresenter(MessagePresenter pPresenter) {
        this.presenter = pPresenter;
    }

    @Override
    public VideoCallbacks.PictureCallback getDelayView() {
        return delayPanel;
    }

    @Override
    public PlaybackContract.IView getEventRuleView() {
        return customEventView;
    }

    @Override
    public DirectionContract.PtzDirectView getDirectionPtzView() {
        return ptzDirectView;
    }

    @Override
    public ToolbarContract.PtzToolbarView getToolBarView() {
        return ptzToolbarView;
    }

    @Override
    public SpeedContract.PtzPresetView getPtzPresetView() {
        return ptzPresetView;
    }

    @Override
    public TimelineContract.CaptureBrowseView getListPanelView() {
        return captureBrowseView;
    }

    @Override
    public TimeBarController getTimeBarView() {
        return timeBarView;
    }

    @Override
    public SurfaceContract.Ui getRecordBrowseView() {
        return recordPlayView;
    }

    @Override
    public hik.business.os.MilanixHD.video.callback.SnapshotContract.FaceDetailContract getFaceDetailView() {
        return faceDetailView;
    }

    @Override
    public SubscriptionContract.MessageListContractView getMessageListView() {
        return messageListView;
    }

    @Override
    public DoorControlContract getDoorOperationView() {
        return doorControlView;
    }

    @Override
    public CarCheckContract.IView getCarCheckView() {
        return carCheckEditView;
    }

    @Override
    public PlaybackControlBar getInteractionView() {
        return tagToolbar;
    }

    @Override
    public BottomToolbarView getPlayControlView() {
        return bottomToolbarView;
    }

    @Override
    public SplitWindowContract.MediaControlView getMediaControlView() {
        return mediaControlView;
    }

    @Override
    public TitleBarView getTopBarView() {
        return titleBarView;
    }

}
