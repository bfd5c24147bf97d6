package hik.business.os.MilanixMobile.core.util;

import com.milanix.sdk.param.XCTime;

import java.util.Calendar;

/**
 * Calendar to the SDK's XCTime: the instant and the offset of the calendar's zone at it
 * (daylight saving included).
 */
public class CalendarUtils {

    public static XCTime toXCTime(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        return new XCTime(millis, calendar.getTimeZone().getOffset(millis));
    }

    public static XCTime formatTime(Calendar calendar) {
        return toXCTime(calendar);
    }
}
