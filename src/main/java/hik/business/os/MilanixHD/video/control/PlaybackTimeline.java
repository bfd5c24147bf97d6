/*
 * Holds the playback state of one play window: the day shown on the time bar (start and end
 * calendars, base millis), record segments and tag items, the selected record and time range,
 * speed, seek, lock, DST status and assorted flags. Most members are plain accessors, and several
 * are aliases over one field: four setters write playTime, three getters return startCalendar, and
 * getTags, getSelected and getTimeBarItems share one list. Calendar and XCTime setters write into
 * objects the timeline already owns, while reset replaces those objects, so references obtained
 * before reset stop tracking the timeline. A few methods derive values: segment marks from the
 * range versus the day, and a DST mode from dstStatus.
 */
package hik.business.os.MilanixHD.video.control;

import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.video.constant.DSTStatus;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixHD.video.entity.PlaybackPosition;
import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;
import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlaybackTimeline {
    /**
     * reset sets -1, while a new instance starts at 0.
     */
    private int windowIndex;
    private PlaybackPosition playbackPosition;
    private List<TimeBarSegment> timeBarSegments;
    private ArrayList<ITimeBarItem> timeBarItems;
    private IUIRecordPosition recordPosition;
    private PlaybackTimeRange selectedRecord;
    private CameraInfo cameraInfo;
    /**
     * Starts at ONE; reset does not restore it.
     */
    private PLAYBACK_SPEED playbackSpeed = PLAYBACK_SPEED.ONE;
    private boolean recordingSpeed;
    private boolean seeking = false;
    private boolean timeLocked;

    private DSTStatus dstStatus;
    private boolean hasRecord;
    private PlaybackTimeRange playbackRange;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Starts as the millis of today's first moment. Only the constructor and reset derive it from
     * startCalendar; setStartCalendar leaves it alone.
     */
    private long baseMillis;
    /**
     * PlayControlChecker reads this flag to block tagging, capture and fisheye correction while
     * paused. reset does not clear it.
     */
    private boolean rangeSet;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private XCTime playbackStart;

    private boolean loaded;
    private XCTime playbackEnd;
    private XCTime selectionEnd;

    /**
     * Starts on today's bounds from TimeUtil, with fresh XCTime holders and no DST.
     */
    public PlaybackTimeline() {
        this.playbackPosition = new PlaybackPosition();
        this.timeBarSegments = new ArrayList<>();
        this.timeBarItems = new ArrayList<>();
        this.dstStatus = DSTStatus.DST_NO;

        this.startCalendar = TimeUtil.getDayStart();
        this.endCalendar = TimeUtil.getDayEnd();
        this.rangeStart = TimeUtil.getDayStart();
        this.rangeEnd = TimeUtil.getDayEnd();

        this.baseMillis = startCalendar.getTimeInMillis();
        this.selectionEnd = new XCTime();
        this.playbackStart = new XCTime();
        this.playbackEnd = new XCTime();
    }

    public XCTime getPlaybackEnd() {
        return playbackEnd;
    }

    public void setWindowIndex(int index) {
        this.windowIndex = index;
    }

    public void setBaseMillis(long baseMillis) {
        this.baseMillis = baseMillis;
    }

    public void setPlaybackStart(XCTime start) {
        // The field keeps its own XCTime instance; the argument's content goes through
        // copyFormXctime rather than replacing the reference.
        this.playbackStart.copyFormXctime(start);
    }

    public void setDstStatus(DSTStatus dstStatus) {
        this.dstStatus = dstStatus;
    }

    public void setPlaybackRange(PlaybackTimeRange playbackRange) {
        this.playbackRange = playbackRange;
    }

    public void setSelectedRecord(PlaybackTimeRange target) {
        this.selectedRecord = target;
    }

    public void setPlaybackSpeed(PLAYBACK_SPEED playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public void setRecordPosition(IUIRecordPosition recordPosition) {
        this.recordPosition = recordPosition;
    }

    public void setStartCalendar(Calendar start) {
        // Only the millis are moved into the owned Calendar, so anyone holding getStartCalendar()
        // sees the change. Time zone and other settings of the argument are not taken.
        this.startCalendar.setTimeInMillis(start.getTimeInMillis());
    }

    /**
     * A null list just empties the segments.
     */
    public void setTimeBarSegments(List<TimeBarSegment> segments) {
        timeBarSegments.clear();
        if(segments!=null){
            timeBarSegments.addAll(segments);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public XCTime getSelectionEnd() {
        return selectionEnd;
    }

    public void setPlaybackEnd(XCTime playbackEnd) {
        this.playbackEnd.copyFormXctime(playbackEnd);
    }

    public void setEndCalendar(Calendar endCalendar) {
        this.endCalendar.setTimeInMillis(endCalendar.getTimeInMillis());
    }

    /**
     * Unlike setTags, this takes no null: addAll throws NullPointerException, and by then the list
     * has already been cleared.
     */
    public void setTimeBarItems(List<ITimeBarItem> timeBarItems) {
        this.timeBarItems.clear();
        this.timeBarItems.addAll(timeBarItems);
    }

    public void setRecordingSpeed(boolean recordingSpeed) {
        this.recordingSpeed = recordingSpeed;
    }

    public PlaybackPosition getPlaybackPosition() {
        return playbackPosition;
    }

    public void setSelectionEnd(XCTime selectionEnd) {
        this.selectionEnd.copyFormXctime(selectionEnd);
    }

    public void setTimeLocked(boolean timeLocked) {
        this.timeLocked = timeLocked;
    }

    public int getWindowIndex() {
        return windowIndex;
    }


    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    /**
     * Also recreates calendars and XCTime holders. It does not touch speed, recordingSpeed,
     * seeking, rangeSet, cameraInfo, or any field declared from playTime onward.
     */
    public void reset() {
        this.timeBarSegments.clear();
        this.timeBarItems.clear();

        this.windowIndex = -1;
        this.playbackPosition.reset();

        this.recordPosition = null;
        this.selectedRecord = null;
        this.timeLocked = false;

        this.loaded = false;
        this.hasRecord = false;

        this.playbackRange = null;
        this.dstStatus = DSTStatus.DST_NO;

        this.startCalendar = TimeUtil.getDayStart();
        this.endCalendar = TimeUtil.getDayEnd();
        this.baseMillis = startCalendar.getTimeInMillis();

        this.selectionEnd = new XCTime();
        this.playbackStart = new XCTime();
        this.playbackEnd = new XCTime();

        this.rangeStart = TimeUtil.getDayStart();
        this.rangeEnd = TimeUtil.getDayEnd();
    }

    public void setRangeSet(boolean rangeSet) {
        this.rangeSet = rangeSet;
    }


    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public long getBaseMillis() {
        return baseMillis;
    }

    public IUIRecordPosition getRecordPosition() {
        return recordPosition;
    }

    public List<TimeBarSegment> getTimeBarSegments() {
        return timeBarSegments;
    }

    public ArrayList<ITimeBarItem> getTimeBarItems() {
        return timeBarItems;
    }

    public PLAYBACK_SPEED getPlaybackSpeed() {
        return playbackSpeed;
    }

    public PlaybackTimeRange getSelectedRecord() {
        return selectedRecord;
    }

    public boolean isRecordingSpeed() {
        return recordingSpeed;
    }

    public boolean isTimeLocked() {
        return timeLocked;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isRangeSet() {
        return rangeSet;
    }

    /** 获取分段状态
     *
     * @return 0，不分段
     *          <br>1，开始分段
     *          <br>2，结束分段
     */
    public int getSegmentState() {
        // Bounds are exclusive, and a start inside the day wins over an end inside it. On a day
        // from 00:00 to 23:59: a range from 10:00 to 12:00 gives 1, a range from yesterday to
        // 09:00 gives 2, and a range covering the whole day gives 0.
        final int NONE = 0;
        final int START_MARK = 1;
        final int END_MARK = 2;

        if (!hasRecord) {
            return NONE;
        }

        PlaybackTimeRange playbackTimeRange = this.playbackRange;
        if (null == playbackTimeRange || !playbackRange.isValid()) {
            return NONE;
        }

        if (playbackTimeRange.getStartMillis() > startCalendar.getTimeInMillis()
                && playbackTimeRange.getStartMillis() < endCalendar.getTimeInMillis()) {
            return START_MARK;
        }

        if (playbackTimeRange.getEndMillis() > startCalendar.getTimeInMillis()
                && playbackTimeRange.getEndMillis() < endCalendar.getTimeInMillis()) {
            return END_MARK;
        }

        return NONE;
    }

    public PlaybackTimeRange getPlaybackRange() {
        return playbackRange;
    }

    /**
     * The same test as START_MARK, but without the hasRecord and isValid checks.
     */
    public boolean isStartInRange() {
        PlaybackTimeRange playbackTimeRange = this.playbackRange;
        if (null == playbackTimeRange) {
            return false;
        }

        return playbackRange.getStartMillis() > startCalendar.getTimeInMillis()
                && playbackRange.getStartMillis() < endCalendar.getTimeInMillis();
    }

    /**
     * Tests getEndMarkTime() rather than the getEndMillis() used by getSegmentState, with the same
     * exclusive day bounds.
     */
    public boolean isEndInRange() {
        PlaybackTimeRange playbackTimeRange = this.playbackRange;
        if (null == playbackTimeRange) {
            return false;
        }

        return playbackRange.getEndMarkTime() > startCalendar.getTimeInMillis()
                && playbackRange.getEndMarkTime() < endCalendar.getTimeInMillis();
    }

    public DSTStatus getDstStatus() {
        return dstStatus;
    }

    public boolean hasRecord() {
        return hasRecord;
    }

    /**
     * setPlayTime, setPlayTimeMillis, setPlaybackTime and setTime all write this one value.
     */
    private long playTime;
    private long osdTimestamp;
    private XCTime seekTime = new XCTime();
    private int selectedIndex = -1;
    private int playDirection;
    private boolean dstHandling;
    private boolean delayed;
    private boolean playRequested;
    private boolean mute;
    private boolean splitEnabled;
    private boolean playbackFinished;

    /** The time played now (milliseconds). */
    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getPlayTimeMillis() {
        return playTime;
    }

    public void setPlayTimeMillis(long playTime) {
        this.playTime = playTime;
    }

    public void setPlaybackTime(long playTime) {
        this.playTime = playTime;
    }

    public void setTime(XCTime time) {
        // Reads timeStamp directly, so a null time throws NullPointerException.
        this.playTime = time.timeStamp;
    }

    /** The time the player's picture shows (its OSD). */
    public void setOsdTimestamp(long osdTimestamp) {
        this.osdTimestamp = osdTimestamp;
    }

    public long getOsdTimestamp() {
        return osdTimestamp;
    }

    public void setSeekTime(XCTime time) {
        this.seekTime.copyFormXctime(time);
    }

    public XCTime getSeekTime() {
        return seekTime;
    }

    /**
     * An alias of the seeking flag, shared with isSeeking/setSeeking.
     */
    public boolean isSeekPending() {
        return isSeeking();
    }

    public void setSeekPending(boolean pending) {
        setSeeking(pending);
    }

    /** The day shown: its first moment. */
    public Calendar getBeginTime() {
        // getStartTime, getCalendar and getStartCalendar return this same Calendar object.
        return startCalendar;
    }

    public void setBeginTime(Calendar begin) {
        setStartCalendar(begin);
    }

    public Calendar getStartTime() {
        return startCalendar;
    }

    public void setStartTime(Calendar start) {
        setStartCalendar(start);
    }

    public Calendar getEndTime() {
        return endCalendar;
    }

    public void setEndTime(Calendar end) {
        setEndCalendar(end);
    }

    public Calendar getCalendar() {
        return startCalendar;
    }

    public XCTime getPlaybackStart() {
        return playbackStart;
    }

    public void setPlayBeginTime(XCTime begin) {
        setPlaybackStart(begin);
    }

    public void setPlayEndTime(XCTime end) {
        setPlaybackEnd(end);
    }

    public List<TimeBarSegment> getRecordSegments() {
        return timeBarSegments;
    }

    public void setRecordSegments(List<TimeBarSegment> segments) {
        setTimeBarSegments(segments);
    }

    public void setSegments(List<TimeBarSegment> segments) {
        setTimeBarSegments(segments);
    }

    /** The window's status cache: this timeline, there from the window's start (in live view too). */
    public List<PlaybackTimeline> getStatus() {
        // Collections.singletonList is immutable: add or remove throws
        // UnsupportedOperationException.
        return java.util.Collections.singletonList(this);
    }

    public ArrayList<ITimeBarItem> getTags() {
        return timeBarItems;
    }

    /**
     * Accepts subtypes of ITimeBarItem. A null list just clears the items.
     */
    public void setTags(List<? extends ITimeBarItem> tags) {
        this.timeBarItems.clear();
        if (tags != null) {
            this.timeBarItems.addAll(tags);
        }
    }

    /** The time bar items of the window, joined into a synchronous playback. */
    public ArrayList<ITimeBarItem> getSelected() {
        // The same list as getTags and getTimeBarItems, so a change through any of them shows in
        // all three.
        return timeBarItems;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** Whether a tag's range was chosen forwards (1) or backwards (2); 0 before any. */
    public int getPlayDirection() {
        return playDirection;
    }

    public void setPlayDirection(int playDirection) {
        this.playDirection = playDirection;
    }

    public PlaybackTimeRange getTimeRange() {
        return playbackRange;
    }

    /**
     * Shares playbackRange with setPlaybackRange and feeds getSegmentState and the range checks.
     */
    public void setTimeRange(PlaybackTimeRange range) {
        this.playbackRange = range;
    }

    public boolean isTimeRangeValid() {
        return playbackRange != null && playbackRange.isValid();
    }

    /** The transcoding chosen for the window (null for none). */
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo info) {
        this.cameraInfo = info;
    }

    public CameraInfo getTranscodeInfo() {
        return cameraInfo;
    }

    public IUIRecordPosition getValue() {
        return recordPosition;
    }

    /** The play state flags: this timeline, whose lock is the time lock. */
    public PlaybackTimeline getPlayFlags() {
        return this;
    }

    public boolean isLocked() {
        return timeLocked;
    }

    public void setLocked(boolean locked) {
        this.timeLocked = locked;
    }

    /** The daylight saving type of the device's time zone (0 when none is known). */
    public int getDstType() {
        // The value comes from playbackRange.getIndex(), not from any time zone setting; it is 0
        // with no range set.
        return playbackRange != null ? playbackRange.getIndex() : 0;
    }

    /** 1 while the played time is in daylight time, 2 in standard time after a change, else 0. */
    public int getDstMode() {
        // Both the BEFORE and AFTER variants map to the same mode: DST_DAYLIGHT_AFTER gives 1,
        // DST_STANDARD_BEFORE gives 2, and DST_NO gives 0.
        if (dstStatus == DSTStatus.DST_DAYLIGHT_BEFORE || dstStatus == DSTStatus.DST_DAYLIGHT_AFTER) {
            return 1;
        }
        if (dstStatus == DSTStatus.DST_STANDARD_BEFORE || dstStatus == DSTStatus.DST_STANDARD_AFTER) {
            return 2;
        }
        return 0;
    }

    public int getDstChangeType() {
        return getDstMode();
    }

    /**
     * False when there is no server, so it needs no session in place.
     */
    public boolean isDstSupported() {
        return ServerSession.getInstance().getServer() != null
                && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DST);
    }

    public boolean isDstHandling() {
        return dstHandling;
    }

    public void setDstHandling(boolean dstHandling) {
        this.dstHandling = dstHandling;
    }

    public boolean isDstAdjustEnabled() {
        // Needs DST handling on and a range that reports DST enabled. A null range gives false.
        return dstHandling && playbackRange != null && playbackRange.isDstEnabled();
    }

    /** The played time is in daylight time while DST is handled. */
    public boolean needDstCorrection() {
        return dstHandling && getDstMode() == 1;
    }

    /** The played time is back in standard time after a DST change. */
    public boolean needZoneCorrection() {
        // Like needDstCorrection, this is false whenever dstHandling is off, whatever dstStatus
        // says.
        return dstHandling && getDstMode() == 2;
    }

    public boolean isDstOverride() {
        return dstHandling;
    }

    /** Times shown in the device's own zone (the time zone setting is 1). */
    public boolean isCustomTimeZone() {
        return PreferenceStore.getInstance().getTimeZones() == 1;
    }

    public boolean isTimezoneOverride() {
        return isCustomTimeZone();
    }

    public boolean isForceRawOffset() {
        // The time zone setting is read at each call. A value other than 0 or 1 makes both this
        // and isCustomTimeZone false.
        return PreferenceStore.getInstance().getTimeZones() == 0;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public boolean isDelayed() {
        return delayed;
    }

    public void setPlayRequested(boolean playRequested) {
        this.playRequested = playRequested;
    }

    public boolean isPlayRequested() {
        return playRequested;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setSplitEnabled(boolean splitEnabled) {
        this.splitEnabled = splitEnabled;
    }

    public boolean isSplitEnabled() {
        return splitEnabled;
    }

    public void setPlaybackFinished(boolean finished) {
        this.playbackFinished = finished;
    }

    /**
     * Reads the flag that setPlaybackFinished writes.
     */
    public boolean isPlaybackEnded() {
        return playbackFinished;
    }
}
