// Stand-in for the widget library's calendar (hik.common.os.hikcentral.widget.calendar, outside
// code): one month at a time, a title with the month name, arrows to the months before and after
// (within the date range), a button per day; days that hold records are marked, and a tapped day
// becomes the current date. Each month shown keeps its item (and index) for the listener.
package hik.common.os.hikcentral.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private final TextView title;
    private final LinearLayout days;
    private final Calendar shown = Calendar.getInstance();
    private Calendar curDate = Calendar.getInstance();
    private Calendar min;
    private Calendar max;
    private Map<Integer, Integer> monthNames;
    private OnVisibleItemsListener listener;
    /** One item per month shown so far; an item keeps its index (what the listener is told). */
    private final List<CalendarItem> items = new ArrayList<>();
    private int shownIndex;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView prev = new TextView(context);
        prev.setText("<");
        prev.setOnClickListener(v -> move(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        TextView next = new TextView(context);
        next.setText(">");
        next.setOnClickListener(v -> move(1));
        // the month arrows at a size a finger can hit
        int arrow = (int) (48 * context.getResources().getDisplayMetrics().density);
        prev.setGravity(Gravity.CENTER);
        next.setGravity(Gravity.CENTER);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(prev, new LayoutParams(arrow, arrow));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams(arrow, arrow));
        addView(header);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public void setOnGetVisibleItemsListener(OnVisibleItemsListener listener) {
        this.listener = listener;
    }

    /** Month number (1 to 12) to the string resource of its name. */
    public void setMothMsg(Map<Integer, Integer> monthNames) {
        this.monthNames = monthNames;
        showMonth();
    }

    /** The first and the last day that can be shown, as yyyy-MM-dd. */
    public void setDateRange(String first, String last) {
        min = parse(first);
        max = parse(last);
    }

    private static Calendar parse(String text) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    public void setCurDate(Calendar date) {
        curDate = (Calendar) date.clone();
        shown.setTimeInMillis(date.getTimeInMillis());
        shown.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public Calendar getCurDate() {
        return curDate;
    }

    public List<CalendarItem> getItems() {
        return items;
    }

    /** Asks the listener to load the shown month again. */
    public void getVisibleItems() {
        if (listener != null) {
            listener.onVisibleItemsChanged(shownIndex);
        }
    }

    /** Marks the days holding records (index 0 is the 1st) of the shown item at itemIndex. */
    public void setRecordDays(boolean[] recordDays, int itemIndex) {
        if (itemIndex >= 0 && itemIndex < items.size()) {
            items.get(itemIndex).setRecordDays(recordDays);
            showMonth();
        }
    }

    public void refresh() {
        showMonth();
    }

    private void move(int direction) {
        Calendar target = (Calendar) shown.clone();
        target.add(Calendar.MONTH, direction);
        Calendar lastDay = (Calendar) target.clone();
        lastDay.set(Calendar.DAY_OF_MONTH, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
        if ((min != null && lastDay.before(min)) || (max != null && target.after(max))) {
            return;
        }
        shown.setTimeInMillis(target.getTimeInMillis());
        showMonth();
        if (listener != null) {
            listener.onVisibleItemsChanged(shownIndex);
        }
    }

    private void showMonth() {
        int year = shown.get(Calendar.YEAR);
        int month = shown.get(Calendar.MONTH) + 1;
        shownIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType().getYear().equals(String.valueOf(year))
                    && items.get(i).getType().getMonth().equals(String.valueOf(month))) {
                shownIndex = i;
            }
        }
        if (shownIndex < 0) {
            items.add(new CalendarItem(new CalendarDate(year, month)));
            shownIndex = items.size() - 1;
        }
        String name = monthNames != null && monthNames.containsKey(month)
                ? getContext().getString(monthNames.get(month)) : String.valueOf(month);
        title.setText(name + " " + year);
        boolean[] records = items.get(shownIndex).getRecordDays();
        days.removeAllViews();
        LinearLayout row = null;
        int count = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= count; day++) {
            if ((day - 1) % 7 == 0) {
                row = new LinearLayout(getContext());
                days.addView(row);
            }
            final int d = day;
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(day));
            cell.setGravity(Gravity.CENTER);
            boolean hasRecord = day - 1 < records.length && records[day - 1];
            cell.setTypeface(null, hasRecord ? Typeface.BOLD : Typeface.NORMAL);
            boolean current = curDate.get(Calendar.YEAR) == year
                    && curDate.get(Calendar.MONTH) + 1 == month && curDate.get(Calendar.DAY_OF_MONTH) == day;
            cell.setSelected(current);
            cell.setTextColor(current ? Color.BLUE : hasRecord ? Color.BLACK : Color.GRAY);
            cell.setOnClickListener(v -> {
                curDate = (Calendar) shown.clone();
                curDate.set(Calendar.DAY_OF_MONTH, d);
                showMonth();
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
