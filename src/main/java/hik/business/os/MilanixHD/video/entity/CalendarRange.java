package hik.business.os.MilanixHD.video.entity;

import hik.common.os.hikcentral.widget.timebar.TimeBarRange;

import java.util.Calendar;

/**
 * Ranges order by start only and ignore end. Two ranges with the same start compare as 0.
 */
public class CalendarRange implements TimeBarRange, Comparable {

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
        // Throws ClassCastException for an argument that is not a CalendarRange.
        return compareStart((CalendarRange) o);
    }

    public int compareStart(CalendarRange range) {
        // A null start on either side throws NullPointerException.
        return this.start.compareTo(range.start);
    }

}
