/*
 * Drives playback of recorded video in one play window. It creates or reuses the DOPlayer and
 * starts recordings either by conversion (playConvert) or by seek, then reacts to the player's
 * asynchronous completion callbacks. The playBackType field records which kind of request was sent
 * last, so that didFinishStart can route the callback to the matching handler. Per-window state
 * such as play time, speed, DST status and record segments lives in the PlayState model and its
 * PlaybackTimeline cache. The static PlaybackStateHolder holds a reference window, a pending flag
 * and a shared speed, which keep windows in step during synchronous playback.
 */
package hik.business.os.MilanixHD.video.control;

import android.view.SurfaceView;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.video.business.observable.TimeBarObservable;
import hik.business.os.MilanixHD.video.business.observable.ResetObservable;
import hik.business.os.MilanixHD.video.business.observable.param.UpdateTimeBarEvent;
import hik.business.os.MilanixHD.video.constant.DSTStatus;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.RecordPosition;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Extends PlayController2, which supplies the window and player fields and the base callbacks.
 * Each override here calls the base callback first and then adds playback-specific handling.
 */
public class PlaybackControl extends PlayController2 {

    /**
     * Created lazily in onReset, once the player exists, and reused afterwards. stopAll stops it
     * only when the window was playing, requesting or paused.
     */
    private PlaybackSinglePlayControl playbackSinglePlayControl;

    /**
     * Created on the first startSync call with the current window and player, then reused.
     * startSync and stopSync turn its updates on and off.
     */
    private PlaybackTimeUpdater playbackTimeUpdater;

    /**
     * Tells didFinishStart which request the player is completing: PlayBack for the start issued
     * by onReset, Convert after playConvert, and Seek after player.seek.
     */
    private PlayBackType playBackType = PlayBackType.PlayBack;

    public enum PlayBackType {
        PlayBack, Seek, Convert
    }

    public PlaybackControl(PlayWindowController window) {
        super(window);
    }

    @Override
    public void startCaptureTask() {
        // While the fisheye view is active, the base sync task is stopped right after capture
        // starts, so fisheye mode runs captures without the sync task.
        super.startCaptureTask();
        if (window.getPlayModel().isFisheyeActive()) {
            super.stopSyncTask();
        }
    }

    @Override
    public void startSyncTask() {
        // A suspended window also gets a fresh capture whenever the sync task restarts.
        super.startSyncTask();
        if (window.getPlayModel().isSuspended()) {
            super.refreshCapture();
        }
    }

    @Override
    public void onWindowChange() {
        // Re-issues a conversion playback for the cached camera and record position. It returns
        // quietly when the camera, record position or camera info is missing, or when all three
        // source ids are -1.
        super.onWindowChange();

        PlayState playState = window.getPlayModel();
        PlaybackTimeline cache = playState.getCache();

        pauseFileTask();// 第一次进入，无录像也需要停止录像和截图定时任务（不影响）
        // Resetting to normal speed here also logs the ONE speed event, and it re-enables sound
        // when the window is playing with an active region.
        onPlaybackSpeed(PLAYBACK_SPEED.ONE);

        DOCamera activeCamera = (DOCamera) playState.getPlayParam();
        if (activeCamera == null) {
            return;
        }

        DORecordPosition recordPosition = (DORecordPosition) cache.getRecordPosition();
        if (recordPosition == null) {
            return;
        }

        Calendar start = cache.getStartCalendar();
        Calendar end = cache.getEndCalendar();

        Calendar playCalendar = Calendar.getInstance();
        // The request starts at the cached play position, not at the start calendar, which is read
        // but not used here, and it ends at the cached end calendar.
        playCalendar.setTimeInMillis(cache.getPlayTimeMillis());
        XCTime startTime = CalendarUtils.toXCTime(playCalendar);
        XCTime stopTime = CalendarUtils.toXCTime(end);
        // When the server supports DSQ and the time zone preference is 0, the cached playback
        // start and end replace both computed times.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
            && PreferenceStore.getInstance().getTimeZones() == 0) {
            startTime.copyFormXctime(cache.getPlaybackStart());
            stopTime.copyFormXctime(cache.getPlaybackEnd());
        }
        STREAM_TYPE streamType = playState.getStreamType();

        CameraInfo ch = cache.getCameraInfo();
        if (ch == null) {
            return;
        }

        // The camera info's group id is sent as the source protocol. The camera item id and
        // channel item id are sent as local index and record location, with -1 when an item is
        // absent.
        int srcProtocol = ch.getInfo().getGroupId();
        int localIndex = -1;// 默认参数为-1
        if (cache.getCameraInfo().getCameraItem() != null) {
            localIndex = cache.getCameraInfo().getCameraItem().getId();
        }
        int recordLocation = -1;// 默认参数为-1
        if (cache.getCameraInfo().getChannelItem() != null) {
            recordLocation = cache.getCameraInfo().getChannelItem().getId();
        }
        // With all three identifiers at -1 nothing identifies the source, so no request is sent.
        if(srcProtocol==-1&&localIndex==-1&&recordLocation==-1){
            return;
        }

        // Set before the request, so the completion arriving through didFinishStart is routed to
        // didFinishPlayConvert.
        playBackType = PlayBackType.Convert;

        window.startRequestPlay();
        window.setEnabled(true);

        player.playConvert(activeCamera, recordPosition, startTime, stopTime, streamType.getValue(),
            srcProtocol, localIndex, recordLocation);
    }

    @Override
    public void onReset() {
        super.onReset();
        // The player is created once and reused across resets; playbackSinglePlayControl is bound to it, so it is
        // created after the player.
        if (player == null) {
            boolean hardDecode = PlayState.isHardDecode();
            boolean renderPrivateData = PlayState.isRenderPrivateData();
            // Copies the window's surface list into an array for the player constructor. The
            // player is built with this controller as its callback receiver and a count of 1.
            SurfaceView[] surfaceViews = new SurfaceView[window.getSurfaceViews().size()];
            window.getSurfaceViews().toArray(surfaceViews);

            player = new DOPlayer(this, 1, surfaceViews, hardDecode,
                renderPrivateData);
        }
        if (playbackSinglePlayControl == null) {
            playbackSinglePlayControl = new PlaybackSinglePlayControl(window, player);
        }
        // Each reset starts single playback again and sets playBackType back to PlayBack, so the
        // next didFinishStart takes the plain start path.
        playbackSinglePlayControl.play();
        playBackType = PlayBackType.PlayBack;
    }

    @Override
    public void stopAll() {
        super.stopAll();
        // Clears the lock flag, stops the time updater and drops the play-requested flag before
        // the window's status decides the rest.
        if (window.getPlayModel().getCache().getPlayFlags().isLocked()) {
            window.getPlayModel().getCache().getPlayFlags().setLocked(false);
        }
        stopSync();

        WindowStatus status = window.getStatus();

        window.getPlayModel().getCache().setPlayRequested(false);

        // Only a playing, requesting or paused window is marked delayed, reset to normal speed in
        // the cache and has its single-play control stopped. Any other status finishes the play on
        // the window instead.
        if (status == WindowStatus.PLAYING
            || status == WindowStatus.REQUEST_PLAYING
            || status == WindowStatus.PAUSE) {
            window.getPlayModel().getCache().setDelayed(true);
            window.getPlayModel().getCache().setPlaybackSpeed(PLAYBACK_SPEED.ONE);
            if (playbackSinglePlayControl != null) {
                playbackSinglePlayControl.stop();
            }
        } else {
            window.finishPlay();
        }
    }

    @Override
    public void onStreamType(STREAM_TYPE type) {
        // A stream type change is a full restart: stop everything, store the new type in the
        // model, then onReset starts again with that type.
        stopAll();

        window.getPlayModel().setStreamType(type);

        onReset();
    }

    @Override
    public void onVideoQualityChanged(DOPlayer player, STREAM_TYPE type, SurfaceView view, ErrorInfo errorInfo) {
        super.onVideoQualityChanged(player, type, view, errorInfo);

        boolean isSuccess = ErrorFactory.isSuccess(errorInfo);
        // The reported type is stored even when the change failed; a failure stops time updates
        // and goes through the error path.
        window.getPlayModel().setStreamType(type);

        if (!isSuccess) {
            stopSync();
            onPlayError(player, errorInfo);
            return;
        }

        startSyncTask();

        // In synchronous mode the first window to report becomes the reference window and stops
        // here. Later windows start playback if a start is pending and then adopt the shared
        // speed.
        PlaybackStateHolder stateHolder = PlayState.getStateHolder();
        if (stateHolder.isSynchronous()) {
            if (stateHolder.getWindowContext() == null) {
                stateHolder.setWindowContext(window);
                return;
            }
            if (stateHolder.isPending()) {
                onPlaybackStart();
            }
            onPlaybackSpeed(stateHolder.getSpeed());
        }
    }

    @Override
    public void onPlaybackSpeed(PLAYBACK_SPEED speed) {
        // Logs one analytics event per known speed; any other value logs nothing.
        switch (speed) {
            case QUARTER:
                FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SETSPEED_1_4);
                break;
            case HALF:
                FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SETSPEED_1_2);
                break;
            case ONE:
                FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SETSPEED1);
                break;
            case DOUBLE:
                FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SETSPEED2);
                break;
            case FOURFOLD:
                FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SETSPEED4);
                break;
            default:
                break;
        }

        // Sound changes only for a playing window. Normal speed enables it only when the region is
        // active, and every other speed disables it.
        boolean isPlaying = window.isPlaying();
        if (isPlaying) {
            if (speed == PLAYBACK_SPEED.ONE) {// 只有1倍速时可以听声
                if (window.getPlayModel().isRegionActive()) {
                    enableSound();
                }
            } else {// 非一倍速不可听声
                disableSound();
            }
        }

        // The speed index goes to the player and into the cache even when the window is not
        // playing, so later restarts and resetSpeedToNormal can read the current speed.
        player.changePlaySpeed(speed.index);
        window.getPlayModel().getCache().setPlaybackSpeed(speed);
    }

    /**
     * Shared completion path for a plain start. It reports the result to the window, refreshes the
     * time bar, feeds the synchronous group and, on success, starts sound, time updates and the
     * sync task.
     */
    private void handlePlayResult(DOPlayer player, SurfaceView view, ErrorInfo info,
                                  boolean isTimeBarUpdate) {
        // Callbacks from a player other than the current one are dropped, so a stale start cannot
        // change this window.
        if (player != this.player) {//回调返回且window未stop
            return;
        }
        if (window == null) {
            return;
        }

        // Success means the error equals ErrorFactory.success(); on success the message passed to
        // the window stays empty.
        boolean isSuccess = ErrorFactory.isSameError(ErrorFactory.success(), info);

        String msg = "";
        if (!isSuccess) {
            msg = ErrorMessages.getErrorMessage(info);
        }

        window.onPlayResult(isSuccess, msg);

        // The time bar is refreshed only for a window that is already playing and only when asked;
        // didFinishStart always asks.
        if (window.isPlaying() && isTimeBarUpdate) {
            TimeBarObservable.getInstance().notifyTimeBar(UpdateTimeBarEvent.TYPE.ALL);
        }

        // In synchronous mode this window's time bar items are added to the holder and a reset is
        // broadcast, whether or not the start succeeded.
        PlaybackStateHolder stateHolder = PlayState.getStateHolder();
        if (stateHolder.isSynchronous()) {
            stateHolder.addTimeBarItems(
                window.getPlayModel().getCache().getTimeBarItems());
            ResetObservable.getInstance().notifyReset();
        }

        // On failure only time updates stop. On success the window becomes the reference if there
        // is none, starts its own sync, takes the reported surface, may enable sound, and starts
        // time updates and the sync task.
        if (!isSuccess) {
            stopSync();
        } else {
            PlaybackStateHolder holder = PlayState.getStateHolder();

            if (holder.isSynchronous()) {
                if (holder.getWindowContext() == null) {
                    holder.setWindowContext(window);
                }

                window.startSync();
            }

            window.setSurfaceView(view);

            if (window.getPlayModel().isRegionActive()) {
                enableSound();
            }

            startSync();
            startSyncTask();
        }
    }

    @Override
    public void refreshCapture() {
        // Calls the base startSyncTask, not this class's override, which would call refreshCapture
        // again for a suspended window. The fisheye check mirrors startCaptureTask.
        super.refreshCapture();

        if (!window.getPlayModel().isFisheyeActive()) {
            super.startSyncTask();
        }
    }

    @Override
    public void onPlayError(DOPlayer player, ErrorInfo errorInfo) {
        super.onPlayError(player, errorInfo);

        // After the base error handling, file and sync tasks stop and a fresh capture is taken.
        pauseFileTask();
        refreshCapture();
        stopSyncTask();

        // Clearing the camera info makes the next onCalendarChanged use the seek branch instead of
        // playConvert, and it makes onWindowChange return early.
        window.getPlayModel().getCache().setCameraInfo(null);//停止播放后，置为null
    }

    @Override
    public void didFinishStart(DOPlayer player, SurfaceView view, ErrorInfo errorInfo) {
        // Convert and Seek completions go to their own handlers and skip the base didFinishStart
        // and handlePlayResult. PlayBack and unknown types go on only while the window is still
        // REQUEST_PLAYING, so a late start callback is ignored.
        switch (playBackType) {
            case PlayBack:
                Logger.debug("PlaybackControl",
                    "start finish:" + errorInfo.toString());
                if (window.getStatus() != WindowStatus.REQUEST_PLAYING) {
                    return;
                }
                break;
            case Convert:
                didFinishPlayConvert(player, view, errorInfo);
                return;
            case Seek:
                didFinishSeek(player, view, errorInfo);
                return;
            default:
                Logger.debug("PlaybackControl",
                    "start finish:default---" + playBackType + "---" + errorInfo.toString());
                if (window.getStatus() != WindowStatus.REQUEST_PLAYING) {
                    return;
                }
                break;
        }
        super.didFinishStart(player, view, errorInfo);

        handlePlayResult(player, view, errorInfo, true);
    }

    @Override
    public void didFinishResume(DOPlayer player, ErrorInfo errorInfo) {
        super.didFinishResume(player, errorInfo);

        // A failed resume stops time updates and shows the error text on the window. A successful
        // one clears the paused state and restarts audio when the region is active.
        if (!ErrorFactory.isSuccess(errorInfo)) {
            stopSync();
            String failedMessage = ErrorMessages.getErrorMessage(errorInfo);
            window.setText(failedMessage);
        } else {
            window.setPaused(false);

            if (window.getPlayModel().isRegionActive()) {
                window.startAudio();
            }
        }
    }

    @Override
    public void didFinishPause(DOPlayer player, ErrorInfo errorInfo) {
        super.didFinishPause(player, errorInfo);

        // Same shape as didFinishResume, but success only marks the window paused, with no audio
        // change.
        if (!ErrorFactory.isSuccess(errorInfo)) {
            stopSync();
            String failedMessage = ErrorMessages.getErrorMessage(errorInfo);
            window.setText(failedMessage);
        } else {
            window.setPaused(true);
        }
    }

    @Override
    public void didFinishSeek(DOPlayer player, SurfaceView view, ErrorInfo errorInfo) {
        super.didFinishSeek(player, view, errorInfo);
        // The seeking flag is cleared before the player check, so even a stale callback ends the
        // seeking state.
        window.getPlayModel().getCache().setSeeking(false);

        if (player != this.player) {
            return;
        }
        if (window == null) {
            return;
        }

        boolean isSuccess = ErrorFactory.isSameError(ErrorFactory.success(), errorInfo);

        String msg = ErrorMessages.getErrorMessage(errorInfo);
        window.onPlayResult(isSuccess, msg);

        // In synchronous mode the pending flag is cleared before the result is handled. It may be
        // set again below when the reference window is paused.
        PlaybackStateHolder stateHolder = PlayState.getStateHolder();
        if (stateHolder.isSynchronous()) {
            stateHolder.setPending(false);
        }

        if (!isSuccess) {
            stopSync();
            onPlayError(player, errorInfo);
        } else {
            window.setSurfaceView(view);

            if (window.isPlaying() && window.getPlayModel().isRegionActive()) {
                enableSound();
            }

            startSync();

            // A missing or idle reference window is replaced by this one, with no speed change. If
            // the reference is paused while this window plays, onPlaybackStart pauses this player
            // too and marks a pending start. Then the shared speed is applied.
            if (stateHolder.isSynchronous()) {
                PlayWindowController context = stateHolder.getWindowContext();
                if (context == null || context.getStatus() == WindowStatus.IDLE) {
                    stateHolder.setWindowContext(window);
                    return;
                }
                if (context.getStatus() == WindowStatus.PAUSE
                    && window.getStatus() == WindowStatus.PLAYING) {
                    onPlaybackStart();
                    if (!stateHolder.isPending()) {
                        stateHolder.setPending(true);
                    }
                }
                onPlaybackSpeed(stateHolder.getSpeed());
            }
        }
    }

    /**
     * Clamps the dragged time to the range from the start calendar to 5000 ms before the end of
     * the last record segment, stores it as the play time and converts it. Example: start 1000000,
     * last segment end 2000000; a drag to 2000000 gives 1995000, and a drag to 900000 gives
     * 1000000.
     */
    private XCTime toSeekTime(Calendar calendar) {
        PlaybackTimeline cache = window.getPlayModel().getCache();
        // the time bar's record items (the day's segments), not its tags
        List<TimeBarSegment> items = cache.getRecordSegments();

        // Without record segments the calendar is converted as is, and the cached play time is not
        // updated.
        if (CollectionUtil.isEmpty(items)) {
            return CalendarUtils.toXCTime(calendar);
        }

        long timeOffset = cache.getStartCalendar().getTimeInMillis();
        long timeline = items.get(items.size() - 1).getEndMillis();
        long currTime = calendar.getTimeInMillis();

        // keep the seek position inside the recorded range
        if (currTime < timeOffset) {
            currTime = timeOffset;
        } else if (currTime >= timeline) {
            // Any time at or past the last segment's end backs off 5000 ms, so the seek lands
            // inside recorded video.
            currTime = timeline - 5000;
        }

        Calendar nextCal = Calendar.getInstance();
        // Only the millisecond value comes from the clamped time; the calendar's zone is set to
        // the Asia/Shanghai zone before the conversion.
        nextCal.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        nextCal.setTimeInMillis(currTime);

        cache.setPlayTimeMillis(currTime);

        return CalendarUtils.toXCTime(nextCal);
    }

    /**
     * Reuses the updater created on first call and restarts its updates; stopSync pauses it
     * without discarding it.
     */
    private void startSync() {
        if (playbackTimeUpdater == null) {
            playbackTimeUpdater = new PlaybackTimeUpdater(window, player);
        }
        playbackTimeUpdater.startUpdating();
    }

    @Override
    public void onCalendarChanged(Calendar calendar) {// 拖动

        // Handles a drag on the time bar. Idle windows and days without record segments are
        // ignored after the base handling.
        super.onCalendarChanged(calendar);

        if (this.window.getStatus() == WindowStatus.IDLE) {
            return;
        }
        refreshCapture();

        PlayState playState = window.getPlayModel();

        PlaybackTimeline cache = playState.getCache();

        List<TimeBarSegment> items = cache.getRecordSegments();

        if (CollectionUtil.isEmpty(items)) {
            return;
        }

        // A window whose last play failed is not seeked. The dragged time becomes the play time
        // and onReset starts playback from scratch.
        if (window.getStatus() == WindowStatus.PLAY_FAIL) {
            cache.setPlayTimeMillis(calendar.getTimeInMillis());
            onReset();
            return;
        }

        window.startRequestPlay();

        pauseFileTask();
        // Playback returns to normal speed before the new request, which also logs the speed
        // event.
        if (cache.getPlaybackSpeed() != PLAYBACK_SPEED.ONE) {
            onPlaybackSpeed(PLAYBACK_SPEED.ONE);
        }

        // toSeekTime clamps the start and stores it as the play time. The stop time is always the
        // end of the cached day.
        XCTime startTime = toSeekTime(calendar);
        XCTime stopTime = CalendarUtils.toXCTime(cache.getEndCalendar());

        // Muted while the request is in flight; the completion handlers re-enable sound when the
        // window plays with an active region.
        window.setMute(true);

        // May rewrite both times in place and set the DST status that didFinishPlayBack later
        // reads to chain a second segment.
        adjustForDst(startTime, stopTime);
        CameraInfo playbackInfo = cache.getCameraInfo();
        // With camera info present the source is converted through playConvert. Without it, after
        // an onPlayError cleared it, the player is stopped and a seek is issued instead.
        if (playbackInfo != null) {
            DOCamera activeCamera = (DOCamera) playState.getPlayParam();
            DORecordPosition recordPosition = (DORecordPosition) cache.getRecordPosition();
            STREAM_TYPE streamType = playState.getStreamType();
            int srcProtocol = cache.getCameraInfo().getInfo().getGroupId();
            int localIndex = cache.getCameraInfo().getCameraItem() == null ? -1
                : cache.getCameraInfo().getCameraItem().getId();
            int recordLocation = cache.getCameraInfo().getChannelItem() == null ? -1
                : cache.getCameraInfo().getChannelItem().getId();
            player.playConvert(activeCamera, recordPosition, startTime, stopTime,
                streamType.getValue(), srcProtocol, localIndex, recordLocation);
            playBackType = PlayBackType.Convert;
        } else {
            playBackType = PlayBackType.Seek;
            player.stop();
            DOCamera activeCamera = (DOCamera) playState.getPlayParam();
            STREAM_TYPE streamType = playState.getStreamType();
            DORecordPosition recordPosition = (DORecordPosition) cache.getRecordPosition();

            PlaybackTimeRange currentTimeRange = cache.getSelectedRecord();
            boolean isSupportDst = cache.isDstSupported();
            boolean isDstInvalid = isSupportDst && currentTimeRange != null && currentTimeRange
                .isDstValid();
            // dst type 2: standard time
            boolean isStandardZone = isDstInvalid && cache.getDstType() == 2;
            // Device zone here means DSQ support with a time zone preference other than 1, which
            // is broader than the equal-to-0 test used in onWindowChange and adjustForDst.
            boolean isDeviceZone =
                ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                    && PreferenceStore.getInstance().getTimeZones() != 1;

            // The final flag is true only when neither the standard-time DST case nor the
            // device-zone case applies.
            player.seek(activeCamera, streamType.getValue(), startTime, stopTime,
                recordPosition, "", !isStandardZone && !isDeviceZone);
        }
    }

    @Override
    public void didFinishPlayConvert(DOPlayer player, SurfaceView view, ErrorInfo errorInfo) {
        super.didFinishPlayConvert(player, view, errorInfo);

        // Stale players are ignored; for the current player the play-requested flag is cleared
        // whatever the outcome.
        if (player != this.player) {
            return;
        }
        if (window == null) {
            return;
        }

        window.getPlayModel().getCache().setPlayRequested(false);

        boolean isSuccess = ErrorFactory.isSameError(ErrorFactory.success(), errorInfo);
        String msg = ErrorMessages.getErrorMessage(errorInfo);

        // Failure goes straight to onPlayError, which clears the camera info, so the window's
        // onPlayResult is not called on this path.
        if (!isSuccess) {
            stopSync();
            onPlayError(player, errorInfo);

            return;
        }

        window.onPlayResult(isSuccess, msg);

        window.setSurfaceView(view);

        if (window.isPlaying() && window.getPlayModel().isRegionActive()) {
            enableSound();
        }

        startSync();

        // In synchronous mode a missing reference is replaced by this window. Otherwise this
        // window pauses when the reference is paused and then takes the shared speed. Unlike
        // didFinishSeek, the pending flag is left untouched.
        PlaybackStateHolder stateHolder = PlayState.getStateHolder();
        if (stateHolder.isSynchronous()) {
            PlayWindowController context = stateHolder.getWindowContext();
            if (context == null) {
                stateHolder.setWindowContext(window);
            } else {
                if (context.getStatus() == WindowStatus.PAUSE) {
                    onPlaybackStart();
                }
                onPlaybackSpeed(stateHolder.getSpeed());
            }
        }
    }

    @Override
    public void didFinishPlayBack(DOPlayer player) {
        // Runs when a playback reaches its end. If adjustForDst marked the first part of a
        // DST-split day (a BEFORE status), a second playback is started for the rest of the day
        // and the status moves to AFTER. When that one ends, the AFTER status drops to DST_NO and
        // the normal finish runs.
        super.didFinishPlayBack(player);
        PlaybackTimeline cache = window.getPlayModel().getCache();
        PlaybackTimeRange currentRecord = cache.getSelectedRecord();
        boolean isSupportDst = cache.isDstSupported();
        boolean isDstInvalid = isSupportDst && currentRecord != null && currentRecord.isDstValid();

        if (isDstInvalid) {
            // dst type 2: standard time, 1: daylight saving time
            if (cache.getDstType() == 2) {
                if (cache.getDstStatus() == DSTStatus.DST_STANDARD_BEFORE) {
                    // Standard-time chain: it starts at the record's end timestamp using the
                    // start-time offset. The stop is the end calendar millis plus the local zone
                    // offset at that instant, minus the record's start offset.
                    XCTime startTime = new XCTime(currentRecord.getEndTime().timeStamp,
                        currentRecord.getStartTime().timeOffset);
                    XCTime stopTime = new XCTime(
                        cache.getEndCalendar().getTimeInMillis()
                            + TimeUtil.getTimeZoneOffset(
                            cache.getEndCalendar().getTimeInMillis())
                            - currentRecord.getStartTime().timeOffset,
                        currentRecord.getStartTime().timeOffset);
                    boolean isSupportDst1 = cache.isDstSupported();
                    boolean isDstInvalid1 =
                        isSupportDst1 && currentRecord != null && currentRecord.isDstValid();
                    boolean isStandardZone1 = isDstInvalid1 && cache.getDstType() == 2;
                    // In this standard-time branch isStandardZone1 is always true, so the final
                    // flag is always false.
                    player.startPlayback(
                        (DOCamera) window.getPlayModel().getPlayParam(),
                        window.getPlayModel().getStreamType().getValue(),
                        startTime, stopTime, (RecordPosition) cache.getRecordPosition(), "",
                        !isStandardZone1 && PreferenceStore.getInstance().getTimeZones() == 1);
                    cache.setDstStatus(DSTStatus.DST_STANDARD_AFTER);
                    resetSpeedToNormal();
                    return;
                } else {
                    if (cache.getDstStatus() == DSTStatus.DST_STANDARD_AFTER) {
                        cache.setDstStatus(DSTStatus.DST_NO);
                    }
                }
            } else if (cache.getDstType() == 1) {
                if (cache.getDstStatus() == DSTStatus.DST_DAYLIGHT_BEFORE) {
                    // Daylight chain: it starts at the record's start timestamp using the end-time
                    // offset. The stop is computed the same way as in the standard branch.
                    XCTime startTime = new XCTime(currentRecord.getStartTime().timeStamp,
                        currentRecord.getEndTime().timeOffset);
                    XCTime stopTime = new XCTime(
                        cache.getEndCalendar().getTimeInMillis()
                            + TimeUtil.getTimeZoneOffset(
                            cache.getEndCalendar().getTimeInMillis())
                            - currentRecord.getStartTime().timeOffset,
                        currentRecord.getStartTime().timeOffset);
                    boolean isSupportDst1 = cache.isDstSupported();
                    boolean isDstInvalid1 =
                        isSupportDst1 && currentRecord != null && currentRecord.isDstValid();
                    boolean isStandardZone1 = isDstInvalid1 && cache.getDstType() == 2;
                    // In this branch the DST type is 1, so isStandardZone1 is false and the final
                    // flag equals whether the time zone preference is 1.
                    player.startPlayback(
                        (DOCamera) window.getPlayModel().getPlayParam(),
                        window.getPlayModel().getStreamType().getValue(),
                        startTime, stopTime, (RecordPosition) cache.getRecordPosition(), "",
                        !isStandardZone1 && PreferenceStore.getInstance().getTimeZones() == 1);
                    cache.setDstStatus(DSTStatus.DST_DAYLIGHT_AFTER);
                    resetSpeedToNormal();
                    return;
                } else {
                    if (cache.getDstStatus() == DSTStatus.DST_DAYLIGHT_AFTER) {
                        cache.setDstStatus(DSTStatus.DST_NO);
                    }
                }
            }
        }

        // Device-zone chain for the status set by the DSQ block of adjustForDst. It is like the
        // standard chain, but the stop is the end calendar millis with no zone adjustment.
        boolean isDeviceZone =
            ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                && PreferenceStore.getInstance().getTimeZones() == 0;
        if (isDeviceZone) {
            if (cache.getDstStatus() == DSTStatus.DST_STANDARD_BEFORE) {
                boolean isSupportDst1 = cache.isDstSupported();
                boolean isDstInvalid1 =
                    isSupportDst1 && currentRecord != null && currentRecord.isDstValid();
                boolean isStandardZone1 = isDstInvalid1 && cache.getDstType() == 2;
                XCTime startTime = new XCTime(currentRecord.getEndTime().timeStamp,
                    currentRecord.getStartTime().timeOffset);
                XCTime stopTime = new XCTime(
                    cache.getEndCalendar().getTimeInMillis(),
                    currentRecord.getStartTime().timeOffset);
                player.startPlayback((DOCamera) window.getPlayModel().getPlayParam(),
                    window.getPlayModel().getStreamType().getValue(),
                    startTime, stopTime, (RecordPosition) cache.getRecordPosition(), "",
                    !isStandardZone1 && PreferenceStore.getInstance().getTimeZones() == 1);
                cache.setDstStatus(DSTStatus.DST_STANDARD_AFTER);
                resetSpeedToNormal();
                return;
            } else {
                if (cache.getDstStatus() == DSTStatus.DST_STANDARD_AFTER) {
                    cache.setDstStatus(DSTStatus.DST_NO);
                }
            }
        }

        // With no segment left to chain, the file task pauses and the window is told playback
        // finished.
        pauseFileTask();
        window.onPlaybackFinished();
    }

    @Override
    public void onRecordStart() {
        // Joins this window to the synchronous group led by the holder's reference window; without
        // a reference window nothing more happens.
        super.onRecordStart();

        Logger.info("PlaybackControl", "-----openSyncGroup-------");
        PlaybackStateHolder stateHolder = PlayState.getStateHolder();
        PlayWindowController context = stateHolder.getWindowContext();

        if (context == null) {
            return;
        }

        // A paused window with no pending start is resumed, because onPlaybackStop resumes the
        // player.
        if (window.getStatus() == WindowStatus.PAUSE && !stateHolder.isPending()) {
            onPlaybackStop();
        }

        if (window.getPlayModel().isRecordActive()) {
            pauseFileTask();
        }

        PlaybackTimeline cache = window.getPlayModel().getCache();
        PlaybackTimeline contextCache = context.getPlayModel().getCache();

        // A different start calendar means a different day. The reference's range and play time
        // are copied and playback restarts through onReset, so no later step in this method runs.
        if (cache.getStartCalendar().getTimeInMillis()
            != contextCache.getStartCalendar().getTimeInMillis()) {
            stopAll();
            cache.setStartCalendar(contextCache.getStartCalendar());
            cache.setEndCalendar(contextCache.getEndCalendar());
            cache.setPlayTimeMillis(contextCache.getPlayTimeMillis());
            onReset();
            return;
        }

        // On the same day but at a different position, the reference's play time is copied and
        // reached through onCalendarChanged.
        if (cache.getPlayTimeMillis() != contextCache.getPlayTimeMillis()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(contextCache.getPlayTimeMillis());
            cache.setPlayTimeMillis(contextCache.getPlayTimeMillis());
            onCalendarChanged(calendar);
        }

        onPlaybackSpeed(stateHolder.getSpeed());

        DOPlayer contextPlayer = context.getDOPlayer();

        // Synchronous playback is opened with id 0 only when both this window and the reference
        // have players.
        if (player != null && contextPlayer != null) {
            player.openSynchronousPlayBackForMedia(0, new ErrorInfo());
        }

        // A pending start pauses a window that is playing, matching a reference that is held
        // paused.
        if (stateHolder.isPending()) {
            if (window.getStatus() == WindowStatus.PLAYING) {
                onPlaybackStart();
            }
        }
    }

    @Override
    public void onCaptureStop() {
        // Leaving capture also closes the synchronous playback that onRecordStart opened.
        super.onCaptureStop();

        if (player != null) {
            player.closeSynchronousPlayBackForMedia();
        }
    }

    @Override
    public void onPlaybackStart() {
        // Here onPlaybackStart pauses the player and onPlaybackStop resumes it; the synchronous
        // paths use the pair to hold a window while the reference is paused.
        super.onPlaybackStart();
        player.pause();
    }

    @Override
    public void onPlaybackStop() {
        super.onPlaybackStop();
        player.resume();
    }

    /**
     * Used after a chained DST playback starts: the file task pauses, speed returns to normal if
     * needed, and a capture is refreshed.
     */
    private void resetSpeedToNormal() {
        pauseFileTask();
        if (window.getPlayModel().getCache().getPlaybackSpeed() != PLAYBACK_SPEED.ONE) {
            onPlaybackSpeed(PLAYBACK_SPEED.ONE);
        }
        refreshCapture();
    }

    private void stopSync() {

        if (playbackTimeUpdater != null) {
            playbackTimeUpdater.stopUpdating();
        }
    }

    /**
     * Rewrites startTime and stopTime in place and records a DST status in the cache. When the
     * selected record is DST-valid, the DST type picks the branch. A later DSQ block, for
     * preference 0, converts both times through the zone offsets and overrides that status.
     */
    private void adjustForDst(XCTime startTime, XCTime stopTime) {
        PlaybackTimeline cache = window.getPlayModel().getCache();
        PlaybackTimeRange currentRecord = cache.getSelectedRecord();
        int dstType = cache.getDstType();
        boolean isSupportDst = cache.isDstSupported();
        boolean isDstInvalid = isSupportDst && currentRecord != null && currentRecord.isDstValid();
        if (isDstInvalid) {
            // dst type 1: daylight saving time, 2: standard time
            if (dstType == 1) {
                // For daylight time, a start before daylight begins is shifted by 28800000 minus
                // the record start offset. For example, a start of 1000000 with an offset of
                // 25200000 becomes 4600000. The stop becomes 1000 ms before the record's start
                // timestamp, so the first segment ends before the change.
                if (currentRecord.getDaylightStart() > startTime.timeStamp) {
                    startTime.timeStamp = startTime.timeStamp + 28800000L
                        - currentRecord.getStartTime().timeOffset;
                    startTime.timeOffset = currentRecord.getStartTime().timeOffset;
                    stopTime.timeStamp = currentRecord.getStartTime().timeStamp
                        - 1000L;
                    stopTime.timeOffset = currentRecord.getStartTime().timeOffset;
                    cache.setDstStatus(DSTStatus.DST_DAYLIGHT_BEFORE);
                } else {
                    if (currentRecord.getDaylightStart() <= startTime.timeStamp) {
                        // A start at or after daylight start uses the end offset plus an extra
                        // 3600000. The stop is moved to the end calendar shifted the same way, and
                        // the status marks the later segment.
                        startTime.timeStamp = startTime.timeStamp + 28800000L - currentRecord
                            .getEndTime().timeOffset + 3600000;
                        startTime.timeOffset = currentRecord.getEndTime().timeOffset;
                        stopTime.timeStamp =
                            cache.getEndCalendar().getTimeInMillis() + 28800000L
                                - currentRecord.getEndTime().timeOffset;
                        stopTime.timeOffset = currentRecord.getEndTime().timeOffset;
                        cache.setDstStatus(DSTStatus.DST_DAYLIGHT_AFTER);
                    }
                }
            } else if (dstType == 2) {
                // The standard-time case mirrors the daylight one with the offsets swapped: before
                // standard start the stop ends 1000 ms before the record's end timestamp.
                if (currentRecord.getStandardStart() > startTime.timeStamp) {
                    startTime.timeStamp = startTime.timeStamp + 28800000L - currentRecord.getEndTime()
                        .timeOffset;
                    startTime.timeOffset = currentRecord.getEndTime().timeOffset;
                    stopTime.timeStamp = currentRecord.getEndTime().timeStamp
                        - 1000L;
                    stopTime.timeOffset = currentRecord.getEndTime().timeOffset;
                    cache.setDstStatus(DSTStatus.DST_STANDARD_BEFORE);
                } else {
                    if (currentRecord.getStandardStart() <= startTime.timeStamp) {
                        // After standard start the extra 3600000 is subtracted rather than added,
                        // and the start offset is used.
                        startTime.timeStamp = startTime.timeStamp + 28800000L - currentRecord
                            .getStartTime().timeOffset - 3600000;
                        startTime.timeOffset = currentRecord.getStartTime().timeOffset;
                        stopTime.timeStamp =
                            cache.getEndCalendar().getTimeInMillis() + 28800000L
                                - currentRecord.getStartTime().timeOffset;
                        stopTime.timeOffset = currentRecord.getStartTime().timeOffset;
                        cache.setDstStatus(DSTStatus.DST_STANDARD_AFTER);
                    }
                }
            }
        }

        //夏令时 + 时区 + 设备时区的处理逻辑
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
            && PreferenceStore.getInstance().getTimeZones() == 0) {
            if (currentRecord != null) {
                long daylightOff = currentRecord.getStartTime().timeOffset;
                long standardOff = currentRecord.getStartTime().timeOffset;
                // Formats the start in its own offset and reads the fields back, to build a local
                // Calendar for that wall time and take its zone plus DST offset.
                String s = TimeUtil.formatTime(startTime.timeStamp, startTime.timeOffset);

                int year = TimeUtil.getDateField(s, Calendar.YEAR);
                // The parsed month is reduced by 1 before it goes to Calendar.set, whose months
                // are zero-based.
                int month = TimeUtil.getDateField(s, Calendar.MONTH) - 1;
                int dayOfYear = TimeUtil.getDateField(s, Calendar.DAY_OF_YEAR);
                int hour = TimeUtil.getDateField(s, Calendar.HOUR);
                int minute = TimeUtil.getDateField(s, Calendar.MINUTE);
                int second = TimeUtil.getDateField(s, Calendar.SECOND);

                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfYear, hour, minute, second);
                long browserZoneOffset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
                XCTime xcTime = TimeUtil.parseXCTime(s, browserZoneOffset);
                // A custom time zone replaces the derived offset with the default zone's raw
                // offset.
                if (cache.isCustomTimeZone()) {
                    xcTime.timeOffset = TimeZone.getDefault().getRawOffset();
                }
                startTime.toDateOfGmtOff(xcTime.timeOffset);
                stopTime.toDateOfGmtOff(xcTime.timeOffset);
                //判断是否处于夏令时
                if ((startTime.timeStamp > currentRecord.getStartTime().timeStamp && startTime.timeStamp < currentRecord
                    .getEndTime().timeStamp)
                    || (xcTime.timeOffset > TimeZone.getDefault().getRawOffset())) {
                    daylightOff = currentRecord.getEndTime().timeOffset;
                }
                if (stopTime.timeStamp > currentRecord.getStartTime().timeStamp &&
                    stopTime.timeStamp < currentRecord.getEndTime().timeStamp) {
                    standardOff = currentRecord.getEndTime().timeOffset;
                }
                boolean forDst = cache.isTimezoneOverride();
                // With a timezone override and a default zone that has no DST savings, the start
                // goes back to the record's start offset.
                if (forDst && TimeZone.getDefault().getDSTSavings() == 0) {
                    daylightOff = currentRecord.getStartTime().timeOffset;
                }

                startTime.toTimeOfGmtOff(daylightOff);
                stopTime.toTimeOfGmtOff(standardOff);
            }

            // The status is rebuilt from scratch here. When the record ends strictly inside the
            // cached day, a start inside the record clips the stop 1000 ms before the record end
            // and marks STANDARD_BEFORE for didFinishPlayBack to chain. A start at or after the
            // record end marks STANDARD_AFTER.
            cache.setDstStatus(DSTStatus.DST_NO);
            if (currentRecord != null && currentRecord.getEndTime().timeStamp > cache.getStartCalendar().getTimeInMillis()
                && currentRecord.getEndTime().timeStamp < cache.getEndCalendar().getTimeInMillis()) {
                if (startTime.timeStamp < currentRecord.getEndTime().timeStamp && startTime.timeStamp > currentRecord.getStartTime().timeStamp) {
                    stopTime.timeStamp = currentRecord.getEndTime().timeStamp - 1000L;
                    stopTime.timeOffset = currentRecord.getEndTime().timeOffset;
                    cache.setDstStatus(DSTStatus.DST_STANDARD_BEFORE);
                } else if (startTime.timeStamp >= currentRecord.getEndTime().timeStamp) {
                    cache.setDstStatus(DSTStatus.DST_STANDARD_AFTER);
                }
            }
        }
    }
}
