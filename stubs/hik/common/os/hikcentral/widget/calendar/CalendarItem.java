// Stand-in for the widget library's calendar page (hik.common.os.hikcentral.widget.calendar,
// outside code): one month shown by the calendar, with the days that hold records.
package hik.common.os.hikcentral.widget.calendar;

public class CalendarItem {
    private final CalendarDate date;
    private boolean[] recordDays = new boolean[0];

    public CalendarItem(CalendarDate date) {
        this.date = date;
    }

    public CalendarDate getType() {
        return date;
    }

    public boolean[] getRecordDays() {
        return recordDays;
    }

    void setRecordDays(boolean[] recordDays) {
        this.recordDays = recordDays == null ? new boolean[0] : recordDays;
    }
}
