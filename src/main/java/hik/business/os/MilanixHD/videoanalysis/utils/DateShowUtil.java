package hik.business.os.MilanixHD.videoanalysis.utils;

import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.videoanalysis.widget.calendar.DayBean;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the report's days into the platform's time and into the text the date bar shows.
 */
public final class DateShowUtil {

    private DateShowUtil() {
    }

    /** The start (00:00:00, local time) of the day. */
    public static XCTime getXCtime(DayBean day) {
        return CalendarUtils.toXCTime(day.toCalendar());
    }

    /** "yyyy-MM-dd", or "yyyy-MM-dd - yyyy-MM-dd" when the range spans more than one day. */
    public static String getShowText(DayBean begin, DayBean end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String text = format.format(begin.toCalendar().getTime());
        if (end != null && end.toCalendar().after(begin.toCalendar())) {
            text += " - " + format.format(end.toCalendar().getTime());
        }
        return text;
    }
}
