/*
 * Wraps two SDK XCTime values as a time bar segment by shifting each timestamp back by a fixed
 * base offset and adding its zone offset. It also exposes the same pair as a daylight saving rule,
 * which uses the unshifted timestamps. A null start or end makes the millisecond and DST getters
 * return 0.
 */
package hik.business.os.MilanixHD.video.entity;

import com.milanix.sdk.param.XCTime;

import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;

public class PlaybackTimeRange implements TimeBarSegment {

    private XCTime startTime;
    private XCTime endTime;
    // Fixed eight-hour shift in milliseconds
    private long baseOffset = 28800000;
    private boolean playback;
    private int index;

    public PlaybackTimeRange(int index, boolean playback, XCTime startTime, XCTime endTime) {
        this.index = index;
        this.playback = playback;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public XCTime getStartTime() {
        return startTime;
    }

    public XCTime getEndTime() {
        return endTime;
    }

    @Override
    public long getStartMillis() {
        if (startTime != null) {
            // With timeStamp 100,000,000 and timeOffset 3,600,000 this gives 100,000,000 -
            // 28,800,000 + 3,600,000 = 74,800,000.
            return startTime.timeStamp - baseOffset + startTime.timeOffset;
        }
        return 0;
    }

    @Override
    public long getStartHourEndMillis() {
        if (startTime != null) {
            // One hour past the shifted start; getEndHourStartMillis is one hour before the
            // shifted end.
            return startTime.timeStamp + 60 * 60 * 1000 - baseOffset + startTime.timeOffset;
        }
        return 0;
    }

    @Override
    public long getEndHourStartMillis() {
        if (endTime != null) {
            return endTime.timeStamp - 60 * 60 * 1000 - baseOffset + endTime.timeOffset;
        }
        return 0;
    }

    @Override
    public long getEndMillis() {
        if (endTime != null) {
            return endTime.timeStamp - baseOffset + endTime.timeOffset;
        }
        return 0;
    }

    @Override
    public boolean isPlayback() {
        return playback;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public long getEndOffset() {
        // The offsets are read without a null check, so a null end or start throws
        // NullPointerException here, unlike the millisecond getters.
        return endTime.timeOffset;
    }

    @Override
    public long getStartOffset() {
        return startTime.timeOffset;
    }


    /*
     * As a daylight saving range (built from the device's time zone template): index is the DST
     * type, playback whether DST is on, the start the daylight time begins, the end the standard
     * time begins again.
     */

    public XCTime getDaylightTime() {
        return startTime;
    }

    public XCTime getStandardTime() {
        return endTime;
    }

    public long getDaylightStart() {
        // DST values use the raw timestamps without the base shift, so they differ from
        // getStartMillis and getEndMillis.
        return startTime != null ? startTime.timeStamp : 0;
    }

    public long getDaylightEnd() {
        // Daylight time ends where standard time starts, so the DST end, switch and transition
        // getters all return the end timestamp.
        return getStandardStart();
    }

    public long getStandardStart() {
        return endTime != null ? endTime.timeStamp : 0;
    }

    public long getDaylightSwitch() {
        return getDaylightStart();
    }

    public long getStandardSwitch() {
        return getStandardStart();
    }

    public long getDstStartTime() {
        return getDaylightStart();
    }

    public long getDstEndTime() {
        return getStandardStart();
    }

    public long getDstTransitionTime() {
        return getStandardStart();
    }

    public long getStandardOffset() {
        return endTime != null ? endTime.timeOffset : 0;
    }

    public boolean isDstEnabled() {
        return playback;
    }

    public boolean isDstValid() {
        return playback && isValid();
    }

    public boolean isValid() {
        // Needs both times present and a start strictly before the end, so equal timestamps are
        // invalid.
        return startTime != null && endTime != null && startTime.timeStamp < endTime.timeStamp;
    }

    /** As a record: its start and end (milliseconds, time bar base). */
    public long getRecordStartTime() {
        return getStartMillis();
    }

    public long getRecordEndTime() {
        return getEndMillis();
    }

    /** The zone offset in daylight time. */
    public long getDaylightOffset() {
        return startTime != null ? startTime.timeOffset : 0;
    }

    public long getEndMarkTime() {
        return getEndMillis();
    }
}
