package hik.business.os.MilanixHD.video.callback;

import java.util.Calendar;
import java.util.List;

import hik.common.os.hikcentral.widget.calendar.CalendarItem;

/**
 * Date picker for finding recordings.
 */
public interface CalendarContract {
    /**
     * setDaysEnabled takes one flag per day of the given month. reset clears the view's own state.
     */
    interface DateSelectView {
        /**
         * Set presenter for setting listener.
         *
         * @param presenter the presenter.
         */
        void setPresenter(DateSelectPresenter presenter);

        /**
         * Set arrow enabled state.
         *
         * @param enabled the enabled flag.
         */
        void setEnabled(boolean enabled);

        /**
         * Set current date.
         *
         * @param calendar the date.
         */
        void setDate(Calendar calendar);

        /**
         * Dismiss this view.
         */
        void dismiss();

        /**
         * Get calendar items.
         *
         * @return the result.
         */
        List<CalendarItem> getItems();

        /**
         * Reset current view state.
         */
        void reset();

        /**
         * Enabled the days available.
         *  @param days the status of this month.
         * @param month the month of this view.
         */
        void setDaysEnabled(boolean[] days, int month);
    }

    /**
     * onDayClick receives a day number. onDateChange receives the full date when the shown date
     * moves.
     */
    interface DateSelectPresenter {
        /**
         * Handle day selected event.
         *
         * @param day the day number.
         */
        void onDayClick(int day);

        /**
         * Current date changed event.
         *
         * @param calendar the date.
         */
        void onDateChange(Calendar calendar);
    }
}
