/*
 * Polls a player's on-screen-display time on a background thread about every 300 ms. It stores the
 * corrected time in the selected window's playback info and posts a time-bar refresh to the main
 * thread. Correction first moves the time to a fixed GMT+8 base. When the server supports DSQ and
 * the time-zone preference is 0, it then adds the terminal's offset and subtracts a device bias
 * chosen for standard or daylight time. A separate optional step shifts the time by one hour
 * around a DST transition. startUpdating replaces any running poller; stopUpdating only raises its
 * flag.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.Handler;
import android.os.Looper;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DoTimeZoneTemplate;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.video.business.observable.TimeBarObservable;
import hik.business.os.MilanixHD.video.business.observable.param.UpdateTimeBarEvent;
import hik.business.os.MilanixHD.video.constant.DSTStatus;
import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.TimeZone;

public class PlaybackTimeUpdater {
    /**
     * Bound to the main looper, so the posted time-bar notification runs on the UI thread and not
     * on the poller.
     */
    private Handler timeUpdateHandler;
    private PlayWindowController playContext;
    private DOPlayer player;
    private TimeUpdateThread timeUpdater;

    public PlaybackTimeUpdater(PlayWindowController context, DOPlayer callback) {
        this.playContext = context;
        this.player = callback;
        timeUpdateHandler = new Handler(Looper.getMainLooper());
    }

    class TimeUpdateThread extends Thread {
        /**
         * Volatile, so a stop written by the caller's thread is seen by the polling loop without
         * locking.
         */
        private volatile boolean stopRequested = false;
        private Runnable pendingTask = null;

        /**
         * Rewrites videoTime.timeStamp in place, and the run loop reads the adjusted value
         * afterwards. Playback info gets the uncorrected time first, inside the DSQ branch.
         */
        private void adjustForTimeZone(XCTime videoTime) {
            PlaybackTimeRange timeRange =
                    playContext.getPlayModel().getPlaybackInfo().getTimeRange();

            // 调整时间为录像所属时区时间
            if (ServerSession.getInstance().getServer() != null &&
                    ServerSession.getInstance().getServer().isFunctionSupported(
                            Server.Function.DSQ
                    ) && PreferenceStore.getInstance().getTimeZones() == 0) {
                // The uncorrected timestamp is kept because it selects the year and the DST
                // window, while videoTime itself is being changed.
                long originalTimestamp = videoTime.timeStamp;
                playContext.getPlayModel().getPlaybackInfo().setTime(videoTime);
                DOCamera cam = (DOCamera) playContext.getPlayModel().getCamera();

                // 获取时区校正前时间属于标准时间还是夏令时时间
                DoTimeZoneTemplate timezone = cam.requestDeviceTimeZone(new ErrorInfo());
                // The year is parsed from the first four characters of the formatted date, so that
                // format must start with a four-digit year.
                XCTime daylightStart = timezone.getDaylightDate(
                        Integer.parseInt(TimeUtil.formatDate(originalTimestamp).substring(0, 4))
                );
                XCTime standardStart = timezone.getStandardDate(
                        Integer.parseInt(TimeUtil.formatDate(originalTimestamp).substring(0, 4))
                );

                // 标准时间：播放时间点 + 播放偏差（包括夏令时偏差）
                long bias = daylightStart.timeOffset;
                if (timeRange != null && timeRange.isDstEnabled()) {
                    if (originalTimestamp > timeRange.getDstStartTime() &&
                            originalTimestamp < timeRange.getDstEndTime()
                    ) {
                        bias = standardStart.timeOffset;
                        if (playContext.getPlayModel().getPlaybackInfo().getDstStatus() ==
                                DSTStatus.DST_STANDARD_AFTER) { //当前播放为标准时间
                            bias = daylightStart.timeOffset;
                        }
                    } else if (originalTimestamp > standardStart.timeStamp - TimeUtil.getDstSavings(
                            standardStart.timeStamp
                    ) + standardStart.timeOffset) {
                        bias = daylightStart.timeOffset;
                    }
                }
                // 校正后时间：播放时间点 + 终端时区
                XCTime deviceTime = TimeUtil.getLocalTime(videoTime);
                // Uses the terminal's raw offset, which leaves out any DST savings it is currently
                // applying.
                if (playContext.getPlayModel().getPlaybackInfo().isForceRawOffset()) {
                    deviceTime.timeOffset = TimeZone.getDefault().getRawOffset();
                }
                // When the terminal zone has no DST savings, this override replaces both the
                // terminal offset and the bias chosen above.
                if (playContext.getPlayModel().getPlaybackInfo().isDstOverride() &&
                        (TimeZone.getDefault().getDSTSavings() == 0)
                ) {
                    deviceTime.timeOffset = TimeZone.getDefault().getRawOffset();
                    bias = daylightStart.timeOffset;
                }
                // Example: a terminal offset of 3600000 and a bias of 7200000 lower the timestamp
                // by 3600000.
                videoTime.timeStamp = videoTime.timeStamp + deviceTime.timeOffset - bias;
            }
            // 夏令时切换：按模式前后调整一小时
            if (playContext.getPlayModel().getPlaybackInfo().isDstAdjustEnabled() &&
                    timeRange != null && timeRange.isDstEnabled()
            ) {
                int miseAdjusted = playContext.getPlayModel().getPlaybackInfo().getDstMode();
                // Mode 1 subtracts an hour from the transition time onward. Mode 2 adds an hour
                // from the DST end onward, only when the status is DST_STANDARD_AFTER. Any other
                // mode leaves the time unchanged.
                if (miseAdjusted == 1 && timeRange.getDstTransitionTime() <= videoTime.timeStamp) {
                    videoTime.timeStamp -= 3600000;
                } else if (miseAdjusted == 2 && timeRange.getDstEndTime() <= videoTime.timeStamp &&
                        playContext.getPlayModel().getPlaybackInfo().getDstStatus() !=
                                DSTStatus.DST_STANDARD_BEFORE &&
                        playContext.getPlayModel().getPlaybackInfo().getDstStatus() ==
                                DSTStatus.DST_STANDARD_AFTER
                ) {
                    videoTime.timeStamp += 3600000;
                }
            }

        }

        @Override
        public void run() {
            while (!stopRequested && player != null) {
                XCTime osdTime = player.getOsdDate(); // 获取视频osd时间
                osdTime.toDateOfGmtOff(28800000); // 转到GMT+8

                adjustForTimeZone(osdTime);

                // The time is stored only when it lies within the playback start and end, both
                // ends inclusive. The time bar is notified on every pass either way.
                long actualTimestamp = osdTime.timeStamp;
                // 时间戳在当前播放时间范围内
                if (playContext
                        .getPlayModel().getPlaybackInfo().getStartTime()
                        .getTimeInMillis() <= actualTimestamp &&
                        actualTimestamp <= playContext.getPlayModel().getPlaybackInfo()
                                .getEndTime().getTimeInMillis()
                ) {
                    playContext.getPlayModel().getPlaybackInfo().setOsdTimestamp(actualTimestamp);
                }

                // 通过Handler更新UI（直接post到主线程）
                timeUpdateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 通知时间条刷新
                        TimeBarObservable.getInstance()
                                .notifyTimeBar(UpdateTimeBarEvent.TYPE.TIME);
                    }
                });

                try {
                    // An interrupt is only logged. The loop keeps running until stopRequested is
                    // set or the player is null.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* ------------------------------ Lifecycle Methods ------------------------------ */
    public void startUpdating() {
        // The previous thread is flagged but not joined, so it may finish its current pass while
        // the new one starts.
        if (this.timeUpdater != null && !this.timeUpdater.stopRequested) {
            this.timeUpdater.stopRequested = true;
        }
        this.timeUpdater = new TimeUpdateThread();
        this.timeUpdater.start();
    }

    public void stopUpdating() {
        // Only raises the flag, and the loop exits after its current sleep. Calling this before
        // startUpdating or twice does nothing.
        if (this.timeUpdater != null && !this.timeUpdater.stopRequested) {
            this.timeUpdater.stopRequested = true;
        }
    }
}
