package hik.business.os.MilanixHD.video.callback;

import java.util.Calendar;
import java.util.List;

import hik.common.os.hikcentral.widget.calendar.CalendarItem;

/**
 * Date picker for finding recordings.
 */
public interface CalendarContract {
    /**
     * The calendar for choosing the day of a record search; days with records are marked.
     */
    interface DateSelectView {
        void setPresenter(DateSelectPresenter presenter);

        void setVisible(boolean show);

        void setCurrentDate(Calendar date);

        List<CalendarItem> getCalendarItems();

        /**
         * Marks the days with records of the shown month at index.
         */
        void setRecordDays(boolean[] dateInfo, int index);

        /**
         * Asks for the records of the shown month again.
         */
        void refreshVisibleItems();

        void refreshCalendar();
    }

    /**
     * Loads the record days of a shown month and is told the chosen day.
     */
    interface DateSelectPresenter {
        void loadRecordDays(int index);

        void onDateSelected(Calendar cal);
    }
}
