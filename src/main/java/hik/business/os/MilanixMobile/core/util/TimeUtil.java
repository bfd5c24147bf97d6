package hik.business.os.MilanixMobile.core.util;

import com.milanix.sdk.param.XCTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Time helpers. An XCTime is an instant (timeStamp, UTC millis) with the offset of the zone it is
 * shown in, so its wall clock is timeStamp + timeOffset. Offsets are millis; "local" is the
 * device's default zone, daylight saving included.
 */
public class TimeUtil {
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static String format(String pattern, long millis, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format.format(new Date(millis));
    }

    private static TimeZone zoneOf(long offset) {
        return new SimpleTimeZone((int) offset, "GMT");
    }

    /** "yyyy-MM-dd HH:mm:ss" in the local zone. */
    public static String formatTime(long millis) {
        return format(PATTERN_TIME, millis, TimeZone.getDefault());
    }

    /** "yyyy-MM-dd HH:mm:ss" as a zone of that offset shows the instant. */
    public static String formatTime(long millis, long zoneOffset) {
        return format(PATTERN_TIME, millis, zoneOf(zoneOffset));
    }

    /** With milliseconds, for logs. */
    public static String formatLong(long millis) {
        return format(PATTERN_TIME + ".SSS", millis, TimeZone.getDefault());
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis, TimeZone.getDefault());
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis, TimeZone.getDefault());
    }

    public static String formatDate(Calendar calendar) {
        return formatDate(calendar.getTimeInMillis());
    }

    /** "yyyy/MM/dd", the ends of a custom time range. */
    public static String format(Calendar calendar) {
        return format("yyyy/MM/dd", calendar.getTimeInMillis(), calendar.getTimeZone());
    }

    /**
     * Millis of a local "yyyy-MM-dd HH:mm:ss" time, as text; "0" when it does not parse.
     */
    public static String parseToMillis(String time) {
        try {
            return String.valueOf(new SimpleDateFormat(PATTERN_TIME, Locale.getDefault()).parse(time).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * The instant whose wall clock in a zone of that offset is the "yyyy-MM-dd HH:mm:ss" text,
     * with that offset; timeStamp 0 when it does not parse.
     */
    public static XCTime parseXCTime(String time, long zoneOffset) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_TIME, Locale.getDefault());
        format.setTimeZone(zoneOf(zoneOffset));
        try {
            return new XCTime(format.parse(time).getTime(), zoneOffset);
        } catch (ParseException e) {
            return new XCTime(0, zoneOffset);
        }
    }

    /**
     * A field read from a "yyyy-MM-dd HH:mm:ss" text as written there: MONTH is 1 to 12, and
     * DAY_OF_MONTH or DAY_OF_YEAR give the day, HOUR or HOUR_OF_DAY the 24-hour hour. -1 for other
     * fields.
     */
    public static int getDateField(String time, int field) {
        int start;
        switch (field) {
            case Calendar.YEAR:
                return Integer.parseInt(time.substring(0, 4));
            case Calendar.MONTH:
                start = 5;
                break;
            case Calendar.DAY_OF_MONTH:
            case Calendar.DAY_OF_YEAR:
                start = 8;
                break;
            case Calendar.HOUR:
            case Calendar.HOUR_OF_DAY:
                start = 11;
                break;
            case Calendar.MINUTE:
                start = 14;
                break;
            case Calendar.SECOND:
                start = 17;
                break;
            default:
                return -1;
        }
        return Integer.parseInt(time.substring(start, start + 2));
    }

    /** Offset of the local zone at that instant. */
    public static long getTimeZoneOffset(long millis) {
        return TimeZone.getDefault().getOffset(millis);
    }

    /** The daylight saving shift of the local zone, the same all year (0 for a zone without one). */
    public static long getDstSavings(long millis) {
        return TimeZone.getDefault().getDSTSavings();
    }

    /**
     * The same wall clock in the local zone: the instant at which the local zone shows it, with the
     * local offset then.
     */
    public static XCTime getLocalTime(XCTime time) {
        Calendar wall = Calendar.getInstance(zoneOf(0));
        wall.setTimeInMillis(time.timeStamp + time.timeOffset);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(wall.get(Calendar.YEAR), wall.get(Calendar.MONTH), wall.get(Calendar.DAY_OF_MONTH),
                wall.get(Calendar.HOUR_OF_DAY), wall.get(Calendar.MINUTE), wall.get(Calendar.SECOND));
        local.set(Calendar.MILLISECOND, wall.get(Calendar.MILLISECOND));
        long instant = local.getTimeInMillis();
        return new XCTime(instant, getTimeZoneOffset(instant));
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** A copy moved days later. */
    public static Calendar addDays(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    /** A copy moved days back, e.g. 6 for the first day of the last seven. */
    public static Calendar shiftDays(Calendar calendar, long days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, (int) -days);
        return result;
    }

    /** 00:00:00.000 of the local day holding that instant. */
    public static Calendar getDayStart(long millis) {
        Calendar calendar = toCalendar(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** 23:59:59.999 of the local day holding that instant. */
    public static Calendar getDayEnd(long millis) {
        Calendar calendar = toCalendar(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    public static Calendar getDayStart() {
        return getDayStart(System.currentTimeMillis());
    }

    public static Calendar getDayEnd() {
        return getDayEnd(System.currentTimeMillis());
    }

}
