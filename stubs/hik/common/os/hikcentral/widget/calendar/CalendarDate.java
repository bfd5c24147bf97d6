// Stand-in for the widget library's calendar month (hik.common.os.hikcentral.widget.calendar,
// outside code): a year and a month (1 to 12), as text.
package hik.common.os.hikcentral.widget.calendar;

public class CalendarDate {
    private final int year;
    private final int month;

    public CalendarDate(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public String getYear() {
        return String.valueOf(year);
    }

    public String getMonth() {
        return String.valueOf(month);
    }
}
