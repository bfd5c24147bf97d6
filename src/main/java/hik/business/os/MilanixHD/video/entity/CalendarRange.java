/*
 * Presents a pair of Calendar values to the time bar as a playback segment, with index 0, and
 * orders ranges by their start time alone.
 */
package hik.business.os.MilanixHD.video.entity;

import hik.common.os.hikcentral.widget.timebar.TimeBarRange;
import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;

import java.util.Calendar;

public class CalendarRange implements TimeBarRange, TimeBarSegment, Comparable {

    private Calendar start = null;
    private Calendar end = null;

    public CalendarRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Calendar getStart() {
        return start;
    }

    @Override
    public Calendar getEnd() {
        return end;
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast, so comparing with any other type throws ClassCastException; ranges
        // with equal starts compare as equal whatever their ends.
        return compareStart((CalendarRange) o);
    }

    public int compareStart(CalendarRange range) {
        return this.start.compareTo(range.start);
    }


    /* As a record segment on the time bar. */

    @Override
    public long getStartMillis() {
        return start.getTimeInMillis();
    }

    @Override
    public long getEndMillis() {
        return end.getTimeInMillis();
    }

    @Override
    public long getStartHourEndMillis() {
        // One hour after the start: a start at 1,000,000 ms gives 4,600,000 ms. The end
        // counterpart is one hour before the end.
        return getStartMillis() + 60 * 60 * 1000;
    }

    @Override
    public long getEndHourStartMillis() {
        return getEndMillis() - 60 * 60 * 1000;
    }

    @Override
    public long getStartOffset() {
        // Zone offset of the start calendar at that instant, so it includes daylight saving when
        // that is in effect.
        return start.getTimeZone().getOffset(getStartMillis());
    }

    @Override
    public boolean isPlayback() {
        return true;
    }

    @Override
    public int getIndex() {
        return 0;
    }
}
