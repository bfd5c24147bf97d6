package hik.business.os.MilanixHD.videoanalysis.widget.calendar;

import java.util.Calendar;

/**
 * One calendar day of the report's time range. Months count from 0 (January) like Calendar.
 */
public class DayBean {
    private int year;
    private int month;
    private int day;

    public DayBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DayBean of(Calendar calendar) {
        return new DayBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The day at 00:00:00 in the local time zone. */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
