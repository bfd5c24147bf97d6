/*
 * Drives the tag markers on a playback time bar. It shows a popup menu over a selected tag and a
 * time tip, opens dialogs to add, edit or delete tags, runs the matching background task, and
 * updates the cached tag list when the task reports back. The presenter gets its
 * PlayWindowController only through update calls from ControlObservable, which it joins in the
 * constructor and leaves in onDestroy, so every path that reads the play model's cache needs one
 * such update to have arrived first. The selected index kept in the cache is the shared state:
 * showTagMenuAt writes it, and the edit, delete, jump and next/previous actions read it back to
 * find their tag.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.CalendarObservable;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.callback.PlaybackParamContract;
import hik.business.os.MilanixHD.video.callback.TagPopupCallback;
import hik.business.os.MilanixHD.video.callback.ZoomContract;
import hik.business.os.MilanixHD.video.view.AddTagDialog;
import hik.business.os.MilanixHD.video.view.EditTagNameDialog;
import hik.business.os.MilanixHD.video.view.TagInfoPopup;
import hik.business.os.MilanixHD.video.view.TagTimePopup;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.AddTagAction;
import hik.business.os.MilanixMobile.core.business.interaction.AddTagAction.AddTagListener;
import hik.business.os.MilanixMobile.core.business.interaction.TagDeleteTask;
import hik.business.os.MilanixMobile.core.business.interaction.TagDeleteTask.TagDeleteCallback;
import hik.business.os.MilanixMobile.core.business.interaction.TagEditTask;
import hik.business.os.MilanixMobile.core.business.interaction.TagEditTask.TagEditCallback;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.control.RecordTag;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.business.os.MilanixMobile.core.util.TimeBarSorter;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.os.hikcentral.widget.ToastUtil;
import hik.common.os.hikcentral.widget.dialog.ConfirmDialogBuilder;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class TimeBarTagPresenter extends BasePresenter implements PlaybackParamContract,
        TagPopupCallback, AddTagListener,TagDeleteCallback, TagEditCallback, Observer {

    private AppCompatActivity activity;
    /**
     * Created on the first showTimeTip call and reused after that.
     */
    private TagTimePopup timeTip;
    /**
     * Created on the first showTagMenuAt call and reused, so its enabled flags are reset each time
     * it is shown.
     */
    private TagInfoPopup tagMenu;
    /**
     * Null until ControlObservable delivers a controller to update; replaced on every later
     * notification.
     */
    private PlayWindowController videoModel;
    private ZoomContract timeBarView;
    private View anchorView;

    public TimeBarTagPresenter(BaseActivity activity, ZoomContract timeBar, View anchorView) {
        super(activity);
        this.activity = activity;
        this.timeBarView = timeBar;
        this.anchorView = anchorView;
        // Registering here means the next ControlObservable notification sets videoModel without
        // any further call.
        registerObserver();
    }

    /**
     * Builds the menu for the tag at index and places it above that tag, and makes that tag the
     * cached selection; index must be within the cached tag list.
     */
    private void showTagMenuAt(int index) {
        if (tagMenu == null) {
            tagMenu = new TagInfoPopup(activity, this);
        }
        // Dismissing first lets the same popup be shown again at a new tag's position.
        if (tagMenu.isShowing()) {
            tagMenu.dismiss();
        }

        // Both arrows start enabled and are turned off below only when there is no reachable
        // neighbour.
        tagMenu.setPreEnabled(true);
        tagMenu.setNextEnabled(true);

        // Delete and edit follow the current camera's tag permissions; the cast requires the
        // current control's video info to be a Camera2.
        Camera2 current = (Camera2) videoModel.getPlayModel().getCurrentControl().getVideoInfo();
        tagMenu.setDeleteEnabled(current.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_DELETE));
        tagMenu.setEditEnabled(current.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_EDIT));

        ArrayList<ITimeBarItem> tags = videoModel.getPlayModel().getCache().getTags();

        // Previous is off at the first tag, or when the previous tag sits left of the screen. For
        // example, at x = -40 px with 14 dp = 28 px, the sum is -12 < 0, so it is disabled.
        if (index == 0 || getTimeOffsetX(index - 1) + DensityUtil.dp2px(activity, 14) < 0) {
            tagMenu.setPreEnabled(false);
        }

        // Next is off at the last tag, or when the next tag's x plus 4 dp passes the screen width,
        // meaning it is off the right edge.
        if (index == tags.size() - 1 || getTimeOffsetX(index + 1) + DensityUtil.dp2px(activity, 4) >
                ScreenUtils.getScreenWidth(activity)) {
            tagMenu.setNextEnabled(false);
        }

        // The index is stored before the actions below, because edit, delete, jump, next and
        // previous read it back from the cache.
        videoModel.getPlayModel().getCache().setSelectedIndex(index);
        selectPosition(index);
        tagMenu.setTagInfo(tags.get(index));
        float xOffset = getTimeOffsetX(index);

        // Centres the popup on the tag by subtracting half its width from the tag's x. The
        // negative y offset (popup height + anchor height + 10 dp) lifts it above the anchor.
        tagMenu.showAsDropDown(anchorView, (int) xOffset - tagMenu.getWidth() / 2, -tagMenu.getHeight()
                - anchorView.getHeight() - DensityUtil.dp2px(activity, 10));
    }

    private float getTimeOffsetX(int index) {
        // The time bar view supplies the on-screen x of the tag at this index.
        return timeBarView.getPositionX(index);
    }

    private void selectPosition(int index) {
        // clearSelection passes -1 through here to the time bar.
        timeBarView.scrollTo(index);
    }

    private void registerObserver() {
        ControlObservable.getInstance().addObserver(this);
    }

    @Override
    public PlayWindowController getVideoModel() {
        return videoModel;
    }

    public void showTagMenu(int index) {
        showTagMenuAt(index);
    }

    public void showTimeTip(long time, float offsetPercent) {
        if (timeTip == null) timeTip = new TagTimePopup(activity);
        timeTip.showTime(time);
        // The tip is centred on the screen width and lifted above the anchor by the same 10 dp gap
        // as the tag menu.
        timeTip.showAsDropDown(anchorView, ScreenUtils.getScreenWidth(activity) / 2 - timeTip.getWidth() / 2,
                -timeTip.getHeight() - anchorView.getHeight() -
                        DensityUtil.dp2px(activity, 10));
    }

    @Override
    public void onTagAdded(ErrorInfo error, DOTag data) {
        // 业务接口调用成功，添加标签完成，更新tag列表
        if (ErrorFactory.isSameError(error, ErrorFactory.success())) {
            ArrayList<ITimeBarItem> tags = videoModel.getPlayModel().getCache().getTags();
            // The added tag is appended and then re-sorted, so index-based next/previous keeps
            // following start-time order.
            tags.add((ITimeBarItem) data);

            // update tag sorted by time
            TimeBarSorter.sortByStartTime(tags);
            // After a successful add, playback on the time bar is stopped and its recording state
            // is cleared.
            timeBarView.stopPlay();
            timeBarView.onRecordStopped();
            ToastUtil.show(activity, R.string.os_hcm_AddTagSuccess, Toast.LENGTH_SHORT);
        } else {
            // Every non-success result, on each of the three task callbacks, goes through
            // handleError.
            handleError(error);
        }
    }

    @Override
    public void onTagDeleteFinish(ErrorInfo error, RecordTag data) {
        if (ErrorFactory.isSameError(error, ErrorFactory.success())) {
            // 删除成功后，去除tag列表中的标签
            videoModel.getPlayModel().getCache().getTags().remove(data);
            timeBarView.stopPlay();
        } else {
            handleError(error);
        }
    }

    @Override
    public void onEditTagName(String name) {
        // The dialog is shown with an empty fragment tag.
        EditTagNameDialog.newInstance(name).show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Called back by AddTagDialog: editTag 0 adds a tag, 1 edits the selected tag, and any other
     * value only closes the menu.
     */
    @Override
    public void submitTag(String name, String description, long startTime, long endTime, int editTag,
                          long StartOffestTime, long longEndOffestTime) {
        dismissTagMenu();
        CameraResource camera = videoModel.getPlayModel().getCurrentControl();

        // Both ends are first built with the fixed offset 28800000L.
        XCTime startTime_XCtime = new XCTime(startTime, 28800000L);
        XCTime endTime_XCTime = new XCTime(endTime, 28800000L);
        // With DSQ support and a time range in the cache, each end is moved to the offset the
        // dialog passed for it. Those offsets come from showAddTagDialog or from the tag itself in
        // showEditTagDialog.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) &&
                videoModel.getPlayModel().getCache().getTimeRange() !=null) {
            startTime_XCtime.toDateOfGmtOff(StartOffestTime);
            endTime_XCTime.toDateOfGmtOff(longEndOffestTime);
        }
        if (editTag == 0) {
            AddTagAction action = new AddTagAction(startTime_XCtime,endTime_XCTime,
                    (DOCamera) camera.getVideoInfo(), name, description,
                    videoModel.getPlayModel().getStreamType().getValue(),
                    (DORecordPosition) videoModel.getPlayModel().getCache().getRecordPosition());
            // Completion returns to onTagAdded.
            action.setListener(this);
            new TaskExecutor(action).start();
        } else if (editTag == 1) {
            PlaybackTimeline timeLine = videoModel.getPlayModel().getCache();
            // The edit targets the tag at the cached selected index, and onTagEditFinish receives
            // the result.
            RecordTag tag = (RecordTag) timeLine.getTags().get(timeLine.getSelectedIndex());
            TagEditTask editTask = new TagEditTask(tag, name, description);
            editTask.setCallback(this);
            new TaskExecutor(editTask).start();
        }
    }

    @Override
    public void clearSelection() {
        selectPosition(-1);
    }

    @Override
    public void onTagEditFinish(ErrorInfo error, DOTag tag) {
        if (ErrorFactory.isSameError(error, ErrorFactory.success())) {
            ToastUtil.show(activity, R.string.os_hcm_EditTagSuccess, Toast.LENGTH_SHORT);
        } else {
            handleError(error);
        }
    }

    @Override
    public void selectNext() {
        // Steps the selection by one. This relies on the arrow being disabled at the ends, because
        // showTagMenuAt does no range check.
        showTagMenuAt(videoModel.getPlayModel().getCache().getSelectedIndex() + 1);
    }

    @Override
    public void selectPrevious() {
        showTagMenuAt(videoModel.getPlayModel().getCache().getSelectedIndex() - 1);
    }

    @Override
    public void showEditTagDialog() {
        PlaybackTimeline timeLine = videoModel.getPlayModel().getCache();
        int index = timeLine.getSelectedIndex();
        // Prefills the dialog from the selected tag. Mode 1 makes submitTag take the edit branch
        // with this tag's own offsets.
        ITimeBarItem item = timeLine.getTags().get(index);
        long startTime = item.getStartStampTime();
        long endTime = item.getEndStampTime();
        long StartOffestTime = item.getStartOffsetTime();
        long longEndOffestTime = item.getEndOffestTime();

        AddTagDialog dialog = AddTagDialog.newInstance(startTime, endTime, item.getName(),
                item.getDescription(), 1,StartOffestTime,longEndOffestTime);
        dialog.setController(this);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void showDeleteTagConfirm() {
        // The menu closes before the dialog opens, and the Cancel button closes it again.
        dismissTagMenu();
        new ConfirmDialogBuilder(activity).setTitle(HiFrameworkApplication.getInstance().getResources().getString(R.string.os_hcm_DeleteTag))
                .setContentView(LayoutInflater.from(activity).inflate(R.layout.os_hchd_tag_delete_confirm_layout, null))
                .setNegativeButton(R.string.os_hcm_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissTagMenu();
                    }
                }).setPositiveButton(R.string.os_hcm_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlaybackTimeline timeLine = videoModel.getPlayModel().getCache();
                // The tag is looked up when OK is pressed, so it is whatever is selected at that
                // moment.
                RecordTag tag = (RecordTag) timeLine.getTags().get(timeLine.getSelectedIndex());
                TagDeleteTask task = new TagDeleteTask(tag, TimeBarTagPresenter.this);

                new TaskExecutor(task).start();
            }
        }).setIcon(R.mipmap.os_hchd_confirm).show();
    }

    /**
     * Turns the selected tag's start into a Calendar, corrected for the server's time handling,
     * publishes it through CalendarObservable, and then closes the menu.
     */
    @Override
    public void jumpToTagStart() {
        PlaybackTimeline timeLine = videoModel.getPlayModel().getCache();
        int index = timeLine.getSelectedIndex();
        ITimeBarItem item = timeLine.getTags().get(index);

        Calendar calendar = Calendar.getInstance();
        XCTime time = new XCTime();
        time.timeStamp = item.getStartStampTime();
        time.timeOffset = item.getStartOffsetTime();
        calendar.setTimeInMillis(time.timeStamp);
        // DSQ case, used only when the time-zone preference is 0. The stamp is moved to the fixed
        // offset, and the local offset minus the tag's start offset is added. If the local offset
        // is 3600000 ms greater, the calendar moves one hour later.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                && PreferenceStore.getInstance().getTimeZones()==0){
            time.toDateOfGmtOff(28800000L);
            XCTime time1 = TimeUtil.getLocalTime(time);
            calendar.setTimeInMillis(time.timeStamp+time1.timeOffset-item.getStartOffsetTime());
        }else if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DST)) {
            PlaybackTimeline timeline = videoModel.getPlayModel().getCache();
            if (timeline.getDstChangeType() == 1) {
                // For type 1, a stamp after the standard-time stamp moves back one hour. For
                // example, standard + 10 min becomes standard − 50 min.
                if (time.timeStamp > timeline.getTimeRange().getStandardTime().timeStamp) {
                        calendar.setTimeInMillis(time.timeStamp - 1 * 60 * 60 * 1000);
                }
            } else if (timeline.getDstChangeType() == 2) {
                // For type 2, a stamp after the daylight-time stamp, or equal to it with the
                // daylight offset, moves forward one hour.
                if ( time.timeStamp > timeline.getTimeRange().getDaylightTime().timeStamp
                        || (time.timeStamp >= timeline.getTimeRange().getDaylightTime().timeStamp
                        && time.timeOffset == timeline.getTimeRange().getDaylightOffset()))
                     calendar.setTimeInMillis(time.timeStamp + 1 * 60 * 60 * 1000);
            }
            // The adjusted time keeps the tag's start offset and is then converted to the fixed
            // offset before it sets the calendar.
            XCTime time2 =  new XCTime(calendar.getTimeInMillis(),time.timeOffset);
            time2.toDateOfGmtOff(28800000L);
            calendar.setTimeInMillis(time2.timeStamp);
        }
        CalendarObservable.getInstance().notifyCalendar(calendar);

        dismissTagMenu();
    }

    /**
     * Opens the add dialog for the span between the playback position and its length value, which
     * are read as start and end stamps.
     */
    public void showAddTagDialog() {
        PlaybackTimeline timeLine = videoModel.getPlayModel().getCache();
        long startTime = timeLine.getPlaybackPosition().getPosition();
        long endTime = timeLine.getPlaybackPosition().getLength();

        // Default offsets come from TimeUtil for each stamp, and the branches below may replace
        // them.
        long StartOffestTime = TimeUtil.getTimeZoneOffset(startTime);
        long longEndOffestTime = TimeUtil.getTimeZoneOffset(endTime);
        // For DSQ with time-zone preference 0, each end's offset is the one produced by converting
        // its fixed-offset time to local time.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) &&
                PreferenceStore.getInstance().getTimeZones() == 0){
            XCTime startXCTime = new XCTime(startTime, 28800000L);
            XCTime timeStart = TimeUtil.getLocalTime(startXCTime);
            startXCTime.toDateOfGmtOff(timeStart.timeOffset);
            StartOffestTime = startXCTime.timeOffset;

            XCTime endXCTime = new XCTime(endTime, 28800000L);
            XCTime timeEnd = TimeUtil.getLocalTime(endXCTime);
            endXCTime.toDateOfGmtOff(timeEnd.timeOffset);
            longEndOffestTime = endXCTime.timeOffset;
        }

        // For DSQ with a time range, each end gets the standard offset, or the daylight offset if
        // it lies in [daylightStart, daylightEnd). If only the start falls in that window, the two
        // ends get different offsets. This block runs after the one above and overrides it.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) &&
                timeLine.getTimeRange() !=null) {
            StartOffestTime = timeLine.getTimeRange().getStandardTime().timeOffset;
            longEndOffestTime = timeLine.getTimeRange().getStandardTime().timeOffset;
            if ( (startTime >= timeLine.getTimeRange().getDaylightStart()) && startTime < timeLine.getTimeRange().getDaylightEnd())
                StartOffestTime = timeLine.getTimeRange().getDaylightTime().timeOffset;
            if ( (endTime >= timeLine.getTimeRange().getDaylightStart()) && endTime < timeLine.getTimeRange().getDaylightEnd())
                longEndOffestTime = timeLine.getTimeRange().getDaylightTime().timeOffset;

        }


        // A span that is empty or reversed (end ≤ start) shows a toast, and no dialog opens.
        if (endTime <= startTime) {
            ToastUtil.show(activity.getApplicationContext(), R.string.os_hcm_StartShouldEarlierThanEnd,
                    Toast.LENGTH_SHORT);
            return;
        }

        // The default name is the play parameter name, "_", and the formatted cursor time, with an
        // empty description. Mode 0 routes submitTag to the add branch.
        AddTagDialog dialog = AddTagDialog.newInstance(startTime, endTime,
                videoModel.getPlayModel().getPlayParam().getName()+
                        "_"+TimeUtil.formatTime(timeLine.getPlaybackPosition().getCursor()), "", 0,
                StartOffestTime,longEndOffestTime);
        dialog.setController(this);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    public boolean isTagMenuShowing() {
        return tagMenu != null && tagMenu.isShowing();
    }

    public void dismissTagMenu() {
        if (tagMenu != null && tagMenu.isShowing())
            tagMenu.dismiss();
    }

    public void dismissTimeTip() {
        if (timeTip != null && timeTip.isShowing())
            timeTip.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the singleton observable stops further update calls to this presenter.
        ControlObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only ControlObservable notifications change videoModel, and their argument must be a
        // PlayWindowController.
        if (o instanceof ControlObservable) {
            videoModel = (PlayWindowController) arg;
        }
    }
}
