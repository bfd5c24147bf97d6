/*
 * Plays back recorded video in one play window. play() aligns this window's timeline with the
 * reference window when synchronized playback is on, makes the surfaces visible and starts a
 * PlaybackTask. In the background, the task waits for valid surfaces and turns the window's door,
 * camera or car-check unit into a camera. It then checks permissions, record positions and stream
 * quality, resolves daylight-saving settings, searches record segments and tags, and starts the
 * player. A shared lock orders the task's stop checks against stop(): either the player never
 * starts, or stop() sees it started and stops it.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.AsyncTask;
import android.view.SurfaceView;
import android.view.View;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DORecordSegment;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.domain.DoTimeZoneTemplate;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.constant.DSTStatus;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.entity.CalendarRange;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.control.RecordPosition;
import hik.business.os.MilanixMobile.core.model.control.RecordTag;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.control.CarCheckUnit;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlaybackSinglePlayControl
{
    /**
     * Shared pool with 9 core threads, a 200-thread maximum and a 1-second keep-alive. Because the
     * LinkedBlockingQueue is unbounded, the queue never rejects work, so the pool never grows
     * beyond the 9 core threads.
     */
    public static final Executor executor = new ThreadPoolExecutor(9, 200,
            1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Log tag for the task's numbered "stop" messages, which show which checkpoint saw the stop.
     */
    private final String tag = "PlaybackSinglePlayControl";

    /**
     * The most recent task. play() replaces it and stop() clears it under the lock.
     */
    private PlaybackTask task;

    private PlayWindowController controller;

    private DOPlayer player;

    /**
     * Monitor shared by stop() and the task. It guards the task field, the task's stopped flag at
     * each checkpoint, and the final start of the player together with setting started.
     */
    private Object lock = new Object();

    public PlaybackSinglePlayControl(PlayWindowController controller, DOPlayer player)
    {
        this.controller = controller;
        this.player = player;
        init();
    }

    private void init()
    {
    }

    /**
     * Prepares the window on the calling thread, then hands the slow resource and record lookups
     * to a PlaybackTask.
     */
    public void play()
    {
        PlaybackStateHolder playbackStateHolder = PlayState.getStateHolder();
        // In synchronized playback, the reference window's begin, end and play time are copied
        // only when the ranges differ. For example, a reference of 10:00–11:00 against this
        // window's 09:00–10:00 copies all three. With equal ranges, this window keeps its own play
        // time.
        if (playbackStateHolder.isSyncPlayback())
        {
            PlayWindowController controller = playbackStateHolder.getReferenceWindow();
            if (controller != null)
            {
                PlaybackTimeline timeline = controller.getPlayState().getTimeline();
                PlaybackTimeline timeline2 = this.controller.getPlayState().getTimeline();
                if (timeline2.getBeginTime().getTimeInMillis() != timeline.getBeginTime().getTimeInMillis()
                        || timeline2.getEndTime().getTimeInMillis() != timeline.getEndTime().getTimeInMillis())
                {
                    timeline2.setBeginTime(timeline.getBeginTime());
                    timeline2.setEndTime(timeline.getEndTime());
                    timeline2.setPlayTime(timeline.getPlayTime());
                }
            }
        }
        // Camera info is cleared both before and after onPlayStart, so the task starts with null
        // camera info even if onPlayStart sets one.
        this.controller.getPlayState().getTimeline().setCameraInfo((CameraInfo) null);
        this.controller.onPlayStart();
        this.controller.getPlayState().getTimeline().setCameraInfo((CameraInfo) null);
        // Surfaces are shown before the task runs because waitForSurface polls for a valid
        // Surface, which a SurfaceView only gets once it is visible and attached.
        for (SurfaceView surfaceView : this.controller.getSurfaceViews())
        {
            surfaceView.setVisibility(View.VISIBLE);
        }

        // execute() runs loadResources on a background thread and deliverResult on the main
        // thread.
        task = new PlaybackTask();
        task.execute();
    }

    /**
     * Polls up to 20 times, sleeping 100 ms between polls, so it gives up after about 2 seconds.
     * It returns true as soon as the surface is valid. An interrupted sleep is printed and polling
     * simply continues.
     */
    private boolean waitForSurface(SurfaceView view)
    {
        for (int i = 0; i < 20; i++)
        {
            if (view.getHolder().getSurface().isValid())
            {
                return true;
            }
            try
            {
                Thread.sleep(100);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * onPlayStop runs first and unconditionally. If no task exists, because play() was never
     * called or stop() already ran, nothing else happens.
     */
    public void stop()
    {
        this.controller.onPlayStop();
        boolean wasStarted = false;
        // Holding the lock means stop() waits for any checkpoint or the final start in progress.
        // So wasStarted reflects whether player.startPlayback has already run, and the player is
        // stopped only in that case.
        synchronized (this.lock)
        {
            if (this.task != null)
            {
                wasStarted = this.task.isStarted();
                this.task.stop();
                this.task = null;
            }
            if (wasStarted)
            {
                this.player.stop();
            }
        }
    }

    /**
     * One play attempt. stopped is set from outside by stop(), and started is set once the player
     * is started. A null tipMessage means nothing is reported back. Otherwise it carries the
     * reason the attempt ended early.
     */
    class PlaybackTask extends AsyncTask<Void, Void, Void>
    {
        private String tipMessage;

        private boolean stopped;

        private boolean started;

        public boolean isStarted()
        {
            return started;
        }

        /**
         * Only raises the flag. The background work notices it at its next lock-guarded checkpoint
         * and returns without starting the player.
         */
        public void stop()
        {
            this.stopped = true;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            return loadResources(params);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            deliverResult(result);
        }

        /**
         * Runs on the background thread and always returns null. The outcome travels through
         * tipMessage and started instead.
         */
        protected Void loadResources(Void... params)
        {
            // The 500 ms sleep happens while holding the lock, so a stop() issued during that
            // half-second blocks until the sleep ends. The stopped check right after then sees it.
            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop1";
                    Logger.log(tag, "stop 1");
                    return null;
                }
            }
            // Each surface gets up to about 2 seconds. The first one that never becomes valid
            // aborts the attempt.
            for (SurfaceView view : PlaybackSinglePlayControl.this.controller.getSurfaceViews())
            {
                boolean isValid = waitForSurface(view);
                if (!isValid)
                {
                    this.tipMessage = "Custom Tip surface invalid!";
                    return null;
                }
            }
            // The window must still be in REQUEST_PLAYING with a resource set. A resource that is
            // none of the three handled types leaves tipMessage null, so nothing is reported.
            CameraResource device = PlaybackSinglePlayControl.this.controller.getPlayState().getResource();
            if (PlaybackSinglePlayControl.this.controller.getWindowStatus() != WindowStatus.REQUEST_PLAYING || device == null)
            {
                this.tipMessage = "Custom Tip play resource is null!";
                return null;
            }
            if (device instanceof Door)
            {
                checkDoor((Door) device);
            }
            else if (device instanceof DOCamera)
            {
                playCamera((DOCamera) device);
            }
            else if (device instanceof DOCarCheckUnit)
            {
                checkCarUnit((CarCheckUnit) device);
            }
            return null;
        }

        /**
         * Runs on the main thread. It only reports failures: clearing the tags and calling
         * onPlayResult(false, ...). A stopped task reports nothing, so a window that was stopped
         * deliberately gets no error tip.
         */
        protected void deliverResult(Void result)
        {
            if (!CollectionUtil.isEmptyString(this.tipMessage))
            {
                synchronized (PlaybackSinglePlayControl.this.lock)
                {
                    if (this.stopped)
                    {
                        return;
                    }
                }
                PlaybackSinglePlayControl.this.controller.getPlayState().getTimeline().setTags(new ArrayList<ITimeBarItem>());
                PlaybackSinglePlayControl.this.controller.onPlayResult(false, this.tipMessage);
            }
        }

        /**
         * The core pipeline. Every remote request is separated by a lock-guarded stopped check, so
         * stopping never waits for more than the call currently in progress. Any failure leaves
         * its message in tipMessage and returns before the player starts.
         */
        private void playCamera(DOCamera camera)
        {
            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop!";
                    Logger.log(tag, "stop 2");
                    return;
                }
            }
            PlayState playbackInfo = PlaybackSinglePlayControl.this.controller.getPlayState();
            PlaybackTimeline timeline = playbackInfo.getTimeline();
            Calendar beginTimeCalendar = timeline.getBeginTime();
            Calendar endTimeCalendar = timeline.getEndTime();
            // The start point defaults to the timeline's play time. setTimeZone keeps the instant
            // and changes only the field values the calendar reports from then on.
            Calendar playWindowTime = Calendar.getInstance();
            playWindowTime.setTimeInMillis(timeline.getPlayTime());

            playWindowTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

            XCTime startTime = CalendarUtils.toXCTime(beginTimeCalendar);
            XCTime stopTime = CalendarUtils.toXCTime(endTimeCalendar);

            // 从上次的播放位置附近继续播放，并按夏令时状态修正
            if (playbackInfo.getTimeline().isSeekPending())
            {
                long curWindowTime = playbackInfo.getTimeline().getPlayTime();
                int dst_type = PlaybackSinglePlayControl.this.controller.getPlayState().getTimeline().getDstType();
                if (dst_type == 2
                        && PlaybackSinglePlayControl.this.controller.getPlayState().getTimeline().getDstStatus()
                        == DSTStatus.DST_STANDARD_AFTER)
                {
                    //冬令时
                    if (curWindowTime > timeline.getTimeRange().getStandardStart())
                    {
                        curWindowTime -= 3600 * 1000;
                    }

                }
                else if (dst_type == 1
                        && PlaybackSinglePlayControl.this.controller.getPlayState().getTimeline().getDstStatus()
                        == DSTStatus.DST_DAYLIGHT_AFTER)
                {
                    //夏令时
                    curWindowTime += 3600 * 1000;
                }
                playWindowTime.setTimeInMillis(curWindowTime - 5 * 1000);
                // The flag is cleared so the next play uses the stored play time directly.
                playbackInfo.getTimeline().setSeekPending(false);
            }

            // The start is clamped to the timeline's begin. For example, a play time of 08:59 with
            // a begin of 09:00 starts at 09:00.
            if (playWindowTime.getTimeInMillis() < beginTimeCalendar.getTimeInMillis())
            {
                playWindowTime.setTimeInMillis(beginTimeCalendar.getTimeInMillis());
            }

            // The clamped start is written back so the timeline shows where playback actually
            // begins.
            timeline.setPlayTime(playWindowTime.getTimeInMillis());
            XCTime beginTime = CalendarUtils.toXCTime(playWindowTime);
            ErrorInfo errorInfo = new ErrorInfo();

            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop!";
                    Logger.log(tag, "stop 3");
                    return;
                }
            }
            // Resource info must load successfully before anything else is asked of the camera.
            camera.requestResourceInfo(errorInfo);
            if (!ErrorFactory.isSameError(ErrorFactory.success(), errorInfo))
            {
                this.tipMessage = ErrorMessages.getErrorMessage(errorInfo);
                return;
            }

            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop!";
                    Logger.log(tag, "stop 4");
                    return;
                }
            }

            // For a remote site, record positions are requested explicitly. The reused errorInfo
            // is not checked here, and the empty-list check below catches a failed fetch.
            DOSite site = camera.getFatherArea().getSite();
            if (site != null && site.isRemoteSite())
            {
                camera.requestRecordPosition(errorInfo);
            }

            if (!camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK))
            {
                this.tipMessage =
                        ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPlayback);
                return;
            }

            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop!";
                    Logger.log(tag, "stop 5");
                    return;
                }
            }
            // Without any record position there is nothing to search. When the timeline has no
            // selection yet, the first position becomes the default, and an earlier selection is
            // kept.
            if (CollectionUtil.isEmpty(camera.getRecordPositionList()))
            {
                this.tipMessage = ServerSession.getInstance().getContext().getString(R.string.os_hcm_RecordNotConfigure);
                return;
            }
            if (timeline.getRecordPosition() == null)
            {
                timeline.setRecordPosition((IUIRecordPosition) camera.getRecordPositionList().get(0));
            }
            final ErrorInfo fault = new ErrorInfo();

            RecordPosition recordPosition = (RecordPosition) timeline.getRecordPosition();
            // The transcoding choices of this record position, which the toolbar's Transcode offers.
            ((Camera2) camera).loadPlayConvertAbility(recordPosition);
            // If the window's current stream type is not offered by this record position, the
            // first supported quality is used instead.
            List<STREAM_TYPE> streamTypes = recordPosition.getSupportVideoQuality();
            if (!streamTypes.contains(playbackInfo.getStreamType()))
            {
                playbackInfo.setStreamType(streamTypes.get(0));
            }

            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop!";
                    Logger.log(tag, "stop 6");
                    return;
                }
            }

            // 在录像搜索前调用
            PlaybackSinglePlayControl.this.checkDstStatus(camera, startTime, stopTime);

            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop!";
                    Logger.log(tag, "stop 7");
                    return;
                }
            }
            // 查询录像前，先处理夏令时重叠时段
            XCTime newStartTime = new XCTime(startTime.timeStamp, startTime.timeOffset);
            XCTime newStopTime = new XCTime(stopTime.timeStamp, stopTime.timeOffset);
            // When the server supports DSQ and the time-zone preference is 0, both ends are
            // re-expressed through the local offset. Each end then uses the daylight offset,
            // unless its timestamp lies strictly between the daylight and standard switch
            // timestamps, in which case it uses the standard offset.
            if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                    && PreferenceStore.getInstance().getTimeZones() == 0)
            {
                newStartTime.toDateOfGmtOff(TimeUtil.getLocalTime(newStartTime).timeOffset);
                newStopTime.toDateOfGmtOff(TimeUtil.getLocalTime(newStopTime).timeOffset);

                PlaybackTimeRange range = timeline.getTimeRange();

                if (range != null)
                {
                    XCTime standard = range.getStandardTime();
                    XCTime daylight = range.getDaylightTime();
                    long beginOffsets = daylight.timeOffset;
                    long endOffsets = daylight.timeOffset;
                    // 处于重叠时间段内时，使用标准时间的时区
                    if (newStartTime.timeStamp > daylight.timeStamp &&
                            newStartTime.timeStamp < standard.timeStamp)
                    {
                        beginOffsets = standard.timeOffset;
                    }
                    if (newStopTime.timeStamp > daylight.timeStamp &&
                            newStopTime.timeStamp < standard.timeStamp)
                    {
                        endOffsets = standard.timeOffset;
                    }
                    newStartTime.toTimeOfGmtOff(beginOffsets);
                    newStopTime.toTimeOfGmtOff(endOffsets);
                }
            }

            List<DORecordSegment> recordSegments = recordPosition.searchRecordSegments(camera,
                    playbackInfo.getStreamType().getValue(), newStartTime, newStopTime,
                    PreferenceStore.getInstance().getTimeZones(), fault);

            // Tags are queried before the search fault is examined. An empty or null result counts
            // as no record and clears the tags.
            queryTags(camera, startTime, stopTime, CollectionUtil.isEmpty(recordSegments));

            if (!ErrorFactory.isSameError(fault, ErrorFactory.success()))
            {
                this.tipMessage = ErrorMessages.getErrorMessage(fault);
                return;
            }
            // With no segments, the timebar still gets an empty segment list, because
            // buildTimeBarSegments returns an empty list for empty input. The no-record tip is
            // shown.
            if (CollectionUtil.isEmpty(recordSegments))
            {
                this.tipMessage = ServerSession.getInstance().getContext().getString(R.string.os_hcm_NoRecord);

                timeline.setRecordSegments(PlaybackSinglePlayControl.this.buildTimeBarSegments(recordSegments));

                return;
            }

            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    this.tipMessage = "Custom Tip stop!";
                    Logger.log(tag, "stop 8");
                    return;
                }
            }

            // 查询录像后，再处理夏令时重叠逻辑
            PlaybackSinglePlayControl.this.controller.getPlayState().getTimeline().setRecordPosition(recordPosition);

            // From here on the segment list is non-empty, which adjustDstRange relies on when it
            // reads the first segment. It rewrites stopTime and beginTime in place, and these are
            // the values passed to startPlayback.
            adjustDstRange(stopTime, beginTime, recordSegments);

            PlaybackTimeRange range = timeline.getTimeRange();
            // 冬令时切换时不使用自定义静音
            final boolean reversePlay =
                    timeline.isDstHandling() && range != null && range.isDstEnabled() && timeline.getDstType() == 2;

            boolean needCustomMute = !ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                    || PreferenceStore.getInstance().getTimeZones() == 1;
            // Publishing the segments, starting the player and setting started happen in one
            // critical section. stop() therefore either prevents the start or finds started true
            // and stops the player.
            synchronized (PlaybackSinglePlayControl.this.lock)
            {
                //如果已经停止了直接返回
                if (this.stopped)
                {
                    return;
                }
                timeline.setRecordSegments(PlaybackSinglePlayControl.this.buildTimeBarSegments(recordSegments));
                PlaybackSinglePlayControl.this.player.startPlayback(camera, playbackInfo.getStreamType()
                        .getValue(), beginTime, stopTime, recordPosition, "", reversePlay ? false : needCustomMute);
                this.started = true;
            }
        }

        private void queryTags(DOCamera camera, XCTime startTime, XCTime stopTime, boolean noRecord)
        {
            PlayState playbackState = PlaybackSinglePlayControl.this.controller.getPlayState();
            PlaybackTimeline timeline = playbackState.getTimeline();

            if (noRecord || !camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_VIEW))
            {
                timeline.setTags(new ArrayList<ITimeBarItem>());
                return;
            }
            DOTagBehavior tagBehavior = ServerSession.getInstance().getUser().getTagBehavior();
            RecordPosition recordPosition = (RecordPosition) timeline.getRecordPosition();
            ErrorInfo errorInfo = new ErrorInfo();
            List tags = null;
            if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0"))
            {
                tags = tagBehavior.tagSearch(camera, recordPosition, "", playbackState.getStreamType()
                                .getValue(), startTime, stopTime, 0,
                        PreferenceStore.getInstance().getTimeZones(), errorInfo);
            }
            else if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.1.0.0"))
            {
                tags = tagBehavior.tagSearch(camera, recordPosition, "", playbackState.getStreamType()
                        .getValue(), startTime, stopTime, errorInfo);
            }
            else
            {
                tags = tagBehavior.tagSearch(camera, recordPosition, "", startTime, stopTime, errorInfo);
            }
            // Any error or null result leaves an empty tag list. On success, the raw list's
            // elements are cast to RecordTag and sorted by start time for the timebar.
            if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success()) && tags != null)
            {
                ArrayList<ITimeBarItem> timeBarTagList = new ArrayList<>();
                for (int i = 0; i < tags.size(); i++)
                {
                    timeBarTagList.add((RecordTag) tags.get(i));
                }
                sortByStartTime(timeBarTagList);
                timeline.setTags(timeBarTagList);
            }
            else
            {
                List<ITimeBarItem> timeBarTagList = new ArrayList<>();
                timeline.setTags(timeBarTagList);
            }
        }

        /**
         * 按夏令时配置调整播放开始、结束时间，并记录夏令时状态
         *
         * @param endTime
         * @param beginTime
         * @param recordSegments
         */
        private void adjustDstRange(XCTime endTime, XCTime beginTime,
                                    List<DORecordSegment> recordSegments)
        {
            // The status is reset to DST_NO on every call so a previous attempt's status never
            // carries over. Both timestamps are shifted by 28,800,000 ms minus the target offset.
            // For example, a standard offset of 3,600,000 moves begin forward by 25,200,000.
            PlaybackTimeline timeline = PlaybackSinglePlayControl.this.controller.getPlayState().getTimeline();
            PlaybackTimeRange range = timeline.getTimeRange();
            timeline.setDstStatus(DSTStatus.DST_NO);
            if (timeline.isDstHandling() && range != null && range.isDstEnabled())
            {
                if (timeline.getDstType() == 2)
                {
                    // This is the "before" case: begin precedes the standard start and the first
                    // record precedes the standard switch. End is clamped to one second before the
                    // switch, so playback stops short of the repeated hour.
                    if (beginTime.timeStamp < range.getStandardStart()
                            && recordSegments.get(0).getBeginXctime().timeStamp < range.getStandardTime().timeStamp)
                    {
                        // 冬令时修改
                        endTime.timeStamp = range.getStandardTime().timeStamp - 1000;
                        endTime.timeOffset = range.getStandardTime().timeOffset;
                        beginTime.timeStamp = beginTime.timeStamp + 8 * 3600 * 1000 - range.getStandardTime()
                                .timeOffset;
                        beginTime.timeOffset = range.getStandardTime().timeOffset;
                        timeline.setDstStatus(DSTStatus.DST_STANDARD_BEFORE);
                    }
                    else
                    {
                        endTime.timeStamp = endTime.timeStamp + 8 * 3600 * 1000 - range.getStandardTime()
                                .timeOffset;
                        endTime.timeOffset = range.getStandardTime().timeOffset;
                        beginTime.timeStamp = beginTime.timeStamp + 8 * 3600 * 1000 - range.getStandardTime()
                                .timeOffset;
                        beginTime.timeOffset = range.getStandardTime().timeOffset;
                        timeline.setDstStatus(DSTStatus.DST_STANDARD_AFTER);
                    }
                }
                else if (timeline.getDstType() == 1)
                {
                    if (beginTime.timeStamp < range.getDaylightStart()
                            && recordSegments.get(0).getBeginXctime().timeStamp < range.getDaylightTime().timeStamp)
                    {
                        endTime.timeStamp = range.getDaylightTime().timeStamp - 1000;
                        endTime.timeOffset = range.getDaylightTime().timeOffset;
                        beginTime.timeStamp = beginTime.timeStamp + 8 * 3600 * 1000 - range.getDaylightTime()
                                .timeOffset;
                        beginTime.timeOffset = range.getDaylightTime().timeOffset;
                        timeline.setDstStatus(DSTStatus.DST_DAYLIGHT_BEFORE);
                    }
                    else
                    {
                        endTime.timeStamp = endTime.timeStamp + 8 * 3600 * 1000 - range.getDaylightTime()
                                .timeOffset;
                        endTime.timeOffset = range.getDaylightTime().timeOffset;
                        beginTime.timeStamp = beginTime.timeStamp + 8 * 3600 * 1000 - range.getDaylightTime()
                                .timeOffset;
                        beginTime.timeOffset = range.getDaylightTime().timeOffset;
                        timeline.setDstStatus(DSTStatus.DST_DAYLIGHT_AFTER);
                    }
                }
            }
            // In DSQ mode with time-zone preference 0, both ends are re-expressed with the same
            // overlap rule used before the search. If the standard switch then falls strictly
            // inside the range, end is cut to one second before it. Only this branch writes the
            // play begin, end and seek time to the timeline.
            if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                    && PreferenceStore.getInstance().getTimeZones() == 0)
            {
                if (range != null)
                {
                    long beginOffsets = range.getDaylightTime().timeOffset;
                    long endOffsets = range.getDaylightTime().timeOffset;
                    beginTime.toDateOfGmtOff(TimeUtil.getLocalTime(beginTime).timeOffset);
                    endTime.toDateOfGmtOff(TimeUtil.getLocalTime(endTime).timeOffset);
                    if (beginTime.timeStamp > range.getDaylightTime().timeStamp &&
                            beginTime.timeStamp < range.getStandardTime().timeStamp)
                    {
                        beginOffsets = range.getStandardTime().timeOffset;
                    }
                    if (endTime.timeStamp > range.getDaylightTime().timeStamp &&
                            endTime.timeStamp < range.getStandardTime().timeStamp)
                    {
                        endOffsets = range.getStandardTime().timeOffset;
                    }
                    beginTime.toTimeOfGmtOff(beginOffsets);
                    endTime.toTimeOfGmtOff(endOffsets);
                }
                if (range != null && range.getStandardTime().timeStamp > beginTime.timeStamp
                        && range.getStandardTime().timeStamp < endTime.timeStamp)
                {
                    endTime.timeStamp = range.getStandardTime().timeStamp - 1000;
                    endTime.timeOffset = range.getStandardTime().timeOffset;
                    timeline.setDstStatus(DSTStatus.DST_STANDARD_BEFORE);
                }
                timeline.setPlayBeginTime(beginTime);
                timeline.setPlayEndTime(endTime);
                timeline.setSeekTime(beginTime);
            }
        }

        /**
         * A door plays through the camera stored as the window's play parameter. Without playback
         * permission or a camera, only a tip is set.
         */
        private void checkDoor(Door door)
        {
            String tips = null;
            if (!door.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK))
            {
                tips = ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPlayback);
            }
            else
            {
                DOCamera camera = (DOCamera) PlaybackSinglePlayControl.this.controller.getPlayState().getPlayParam();
                if (camera != null)
                {
                    playCamera(camera);
                    return;
                }
                else
                {
                    tips = "Custom Tip The Door has no relative cameras!";

                }
            }
            this.tipMessage = tips;
        }

        /**
         * A car-check unit plays through its linked camera. Missing permission or no linked camera
         * ends the attempt with a tip.
         */
        private void checkCarUnit(CarCheckUnit carCheckUnit)
        {
            if (!carCheckUnit.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK))
            {
                this.tipMessage = ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPlayback);
                return;
            }
            else
            {
                DOCarCheckUnit unit = (DOCarCheckUnit) carCheckUnit;
                DOCamera camera = unit.getCamera();
                //车底检查单元未关联摄像机
                if (camera == null)
                {
                    this.tipMessage = ServerSession.getInstance().getContext().getString(R.string.os_hcm_UVSSNotLinkCamera);
                }
                else
                {
                    playCamera(camera);
                }
            }
        }

    }

    /**
     * Converts each record segment into a CalendarRange for the timebar. Begin and end start from
     * the segment's date strings. In DSQ mode with preference 0, they are replaced by the
     * segment's timestamps shifted by curTimeOffset minus endOffset. For example, a raw offset of
     * 3,600,000 and an endOffset of 7,200,000 move both ends one hour earlier.
     */
    private List<TimeBarSegment> buildTimeBarSegments(List<DORecordSegment> recordSegments)
    {
        List<TimeBarSegment> calendarRanges = new ArrayList<>();
        if (!CollectionUtil.isEmpty(recordSegments))
        {
            for (DORecordSegment recordSegment : recordSegments)
            {
                Calendar beginCalendar = parseTime(recordSegment.getBeginDate());
                Calendar endCalendar = parseTime(recordSegment.getEndDate());
                XCTime begin = recordSegment.getBeginXctime();
                XCTime end = recordSegment.getEndXctime();

                PlaybackTimeline timeline = this.controller.getPlayState().getTimeline();
                PlaybackTimeRange range = timeline.getTimeRange();
                if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                        && PreferenceStore.getInstance().getTimeZones() == 0)
                {
                    long endOffset;
                    long curTimeOffset = TimeZone.getDefault().getRawOffset();
                    endOffset = begin.timeOffset;
                    // When the device zone has no DST savings and the segment begins inside the
                    // enabled daylight period, the daylight offset is used. If the device's raw
                    // offset equals the range's standard offset, curTimeOffset becomes endOffset,
                    // which makes the shift zero.
                    if (TimeZone.getDefault().getDSTSavings() == 0 && range != null)
                    {
                        if (range.isDstEnabled() && beginCalendar.getTimeInMillis() > range.getDaylightStart()
                                && beginCalendar.getTimeInMillis() < range.getStandardStart())
                        {
                            endOffset = timeline.getTimeRange()
                                    .getDaylightOffset();
                        }
                    }
                    if (range != null &&
                            TimeZone.getDefault().getRawOffset() == range.getStandardOffset())
                    {
                        curTimeOffset = endOffset;
                    }

                    // Either correction flag overrides the offsets with the raw and standard
                    // offsets. A DST correction also pulls begin back by one hour when it falls
                    // after the daylight start.
                    if (this.controller.getPlayState().getTimeline().needDstCorrection())
                    {
                        curTimeOffset = TimeZone.getDefault().getRawOffset();
                        endOffset = timeline.getTimeRange()
                                .getStandardOffset();
                        if (begin.toDateOfGmtOff(28800000L).timeStamp
                                > timeline.getTimeRange().getDaylightStart())
                        {
                            begin.timeStamp -= 60 * 60 * 1000;
                        }
                    }
                    if (this.controller.getPlayState().getTimeline().needZoneCorrection())
                    {
                        curTimeOffset = TimeZone.getDefault().getRawOffset();
                        endOffset = timeline.getTimeRange()
                                .getStandardOffset();
                        if (TimeZone.getDefault()
                                .getDSTSavings() == 0)
                        {
                            curTimeOffset = TimeZone.getDefault().getRawOffset();
                        }
                    }

                    long offset = curTimeOffset - endOffset;

                    beginCalendar.setTimeInMillis(begin.toDateOfGmtOff(28800000L).timeStamp + offset);
                    endCalendar.setTimeInMillis(end.toDateOfGmtOff(28800000L).timeStamp + offset);
                }
                // With DST handling on, the range enabled and the server supporting DST, ends at
                // or after the switch move by one hour. Type 2 moves them one hour forward. Type 1
                // moves them one hour back.
                if (timeline.isDstHandling()
                        && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DST)
                        && range != null
                        && range.isDstEnabled())
                {
                    if (timeline.getDstType() == 2)
                    {
                        if (beginCalendar.getTimeInMillis() >= range.getStandardSwitch())
                        {
                            beginCalendar.setTimeInMillis(beginCalendar.getTimeInMillis() + 60 * 60
                                    * 1000);
                        }
                        if (endCalendar.getTimeInMillis() >= range.getStandardSwitch())
                        {
                            endCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + 60 * 60
                                    * 1000);
                        }
                    }
                    else if (timeline.getDstType() == 1)
                    {
                        if (beginCalendar.getTimeInMillis() >= range.getDaylightSwitch())
                        {
                            beginCalendar.setTimeInMillis(
                                    beginCalendar.getTimeInMillis() - 60 * 60 * 1000);
                        }
                        if (endCalendar.getTimeInMillis() >= range.getDaylightSwitch())
                        {
                            endCalendar.setTimeInMillis(
                                    endCalendar.getTimeInMillis() - 60 * 60 * 1000);
                        }
                    }
                }
                calendarRanges.add(new CalendarRange(beginCalendar, endCalendar));
            }
        }
        return calendarRanges;
    }

    /**
     * The device time-zone template is fetched only when the timeline has no cached range. Its
     * daylight and standard dates are taken for the year of beginTime, read from the first four
     * characters of the formatted date.
     */
    private void checkDstStatus(DOCamera camera, XCTime beginTime, XCTime endTime)
    {
        RecordPosition position = (RecordPosition) this.controller.getPlayState()
                .getTimeline()
                .getRecordPosition();
        PlaybackTimeline timeline = this.controller.getPlayState().getTimeline();

        //判断是否需要处理夏令时逻辑
        PlaybackTimeRange range = timeline.getTimeRange();
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DST))
        {
            //获取设备夏令时配置
            if (range == null)
            {
                DoTimeZoneTemplate dst = camera.requestDeviceTimeZone(new ErrorInfo());
                if (dst == null)
                {
                    this.controller.getPlayState().getTimeline().setDstHandling(false);
                }
                else
                {
                    int year = Integer.parseInt(
                            TimeUtil.formatDate(Long.valueOf(beginTime.timeStamp)).substring(0, 4));
                    timeline.setTimeRange(new PlaybackTimeRange(dst.getTimeType(), dst.enableDST(),
                            dst.getDaylightDate(year), dst.getStandardDate(year)));
                    this.controller.getPlayState().getTimeline().setDstHandling(true);
                }
            }
            else
            {
                this.controller.getPlayState().getTimeline().setDstHandling(true);
            }
        }
        // Handling is forced off when the server lacks DST support, the time-zone preference is 0,
        // or the record position type is not 0. It stays on only when all three allow it and a
        // range exists or was just built. position comes from the timeline, which playCamera sets
        // before calling this.
        if (!ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DST)
                || PreferenceStore.getInstance().getTimeZones() == 0 || position.getType() != 0)
        {
            this.controller.getPlayState().getTimeline().setDstHandling(false);
        }
    }

    /**
     * Parses the first 19 characters as a date and time in Asia/Shanghai, ignoring any suffix. It
     * returns null when parsing fails. A string shorter than 19 characters throws
     * StringIndexOutOfBoundsException instead.
     */
    private Calendar parseTime(String recordDate)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try
        {
            calendar.setTime(dateFormat.parse(recordDate.substring(0, 19)));
        }
        catch (ParseException e)
        {
            calendar = null;
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 根据startTime排序
     *
     * @param timeBarTagList
     */
    private void sortByStartTime(ArrayList<ITimeBarItem> timeBarTagList)
    {
        // Sorts ascending by start time. Collections.sort is stable, so tags with equal start
        // times keep their search order.
        Collections.sort(timeBarTagList, new Comparator()
        {
            @Override
            public int compare(Object lhs, Object rhs)
            {
                return compareStartTime((ITimeBarItem) lhs, (ITimeBarItem) rhs);
            }

            // Comparing the values instead of subtracting them keeps large long start times from
            // overflowing an int result.
            private int compareStartTime(ITimeBarItem lhs, ITimeBarItem rhs)
            {
                if (lhs.getStartTime() > rhs.getStartTime())
                {
                    return 1;
                }
                else if (lhs.getStartTime() == rhs.getStartTime())
                {
                    return 0;
                }
                return -1;
            }
        });
    }
}
