/*
 * Drives a calendar overlay that picks a playback date and marks the days that have recordings.
 * The calendar is set up on the first setVisible(true): month names, a range ending on the last
 * day of the current month, and today as the current date, guarded by a one-shot flag. When the
 * calendar reports that its visible items changed, the presenter is asked to load record days for
 * that direction, and the results come back through setRecordDays. The OK button passes the
 * selected date to the presenter; OK or a tap on the root view hides the overlay.
 */
package hik.business.os.MilanixHD.video.view;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.CalendarContract.DateSelectPresenter;
import hik.business.os.MilanixHD.video.callback.CalendarContract.DateSelectView;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.common.os.hikcentral.widget.calendar.CalendarItem;
import hik.common.os.hikcentral.widget.calendar.CalendarView;
import hik.common.os.hikcentral.widget.calendar.OnVisibleItemsListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateSelectViewModule extends BaseView implements View.OnClickListener, DateSelectView, OnVisibleItemsListener {
    private final String moduleName = "PlaybackDateSelectViewModule";
    private CalendarView calendarView;
    private DateSelectPresenter presenter;
    private View okBtn;
    /**
     * True until initCalendar first runs, then false for the rest of the instance's life;
     * refreshCalendar does nothing while it is still true.
     */
    private boolean dateInitialized = true;

    private DateSelectViewModule(View rootView) {
        super(rootView);
    }

    public static DateSelectViewModule create(View view) {
        DateSelectViewModule instance = new DateSelectViewModule(view);
        instance.onCreateView();
        return instance;
    }

    @Override
    protected void initView() {
        calendarView = (CalendarView) findViewById(R.id.calendar_calendarview);
        okBtn = (TextView) findViewById(R.id.calendar_ok);
    }

    @Override
    protected void initListener() {
        okBtn.setOnClickListener(this);
        calendarView.setOnGetVisibleItemsListener(this);
        getRootView().setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Keys are one-based month numbers 1 to 12, each mapped to a string resource id.
     */
    private Map<Integer, Integer> createMonthNameMap() {
        Map<Integer, Integer> monthNameMap = new HashMap<>();
        monthNameMap.put(1, R.string.os_hcm_January);
        monthNameMap.put(2, R.string.os_hcm_February);
        monthNameMap.put(3, R.string.os_hcm_March);
        monthNameMap.put(4, R.string.os_hcm_April);
        monthNameMap.put(5, R.string.os_hcm_May);
        monthNameMap.put(6, R.string.os_hcm_June);
        monthNameMap.put(7, R.string.os_hcm_July);
        monthNameMap.put(8, R.string.os_hcm_August);
        monthNameMap.put(9, R.string.os_hcm_September);
        monthNameMap.put(10, R.string.os_hcm_October);
        monthNameMap.put(11, R.string.os_hcm_November);
        monthNameMap.put(12, R.string.os_hcm_December);
        return monthNameMap;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1 and the zero padding. The day needs no padding,
     * because a month's last day is at least 28. For example, February of a leap year gives MONTH
     * 1, formatted as "02", and a maximum of 29, so the result ends in "-02-29".
     */
    private String currentMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        return year + "-" + String.format("%02d", (month + 1)) + "-"
                + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void refreshVisibleItems() {
        // Skipped while hidden. The request runs 100 ms later on a Handler bound to the calling
        // thread, which must have a Looper.
        if (getRootView().getVisibility() == View.VISIBLE) {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    calendarView.getVisibleItems();
                }
            };
            handler.postDelayed(r, 100);
        }
    }

    @Override
    public void setPresenter(DateSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setVisible(boolean show) {
        // The calendar is set up before the overlay becomes visible, so it is already configured
        // the first time it shows.
        if (show) {
            initCalendar();
        }
        getRootView().setVisibility(show ? View.VISIBLE : View.GONE);
    }


    private void initCalendar() {
        if (!dateInitialized) {
            return;
        }
        dateInitialized = false;
        calendarView.setMothMsg(createMonthNameMap());
        // The range end is computed only at the first show; later shows keep that end month.
        calendarView.setDateRange("2010-01-01", currentMonthLastDay());
        Calendar currentDate = Calendar.getInstance();
        calendarView.setCurDate(currentDate);
    }

    @Override
    public void setRecordDays(boolean[] dateInfo, int loadRecordType) {
        calendarView.setRecordDays(dateInfo, loadRecordType);
    }

    @Override
    public List<CalendarItem> getCalendarItems() {
        return calendarView.getItems();
    }

    @Override
    public void refreshCalendar() {
        if (!dateInitialized) {
            calendarView.refresh();
        }
    }

    @Override
    public void onVisibleItemsChanged(int direction) {
        // There is no null check here, so setPresenter must be called before the calendar reports
        // visible items.
        presenter.loadRecordDays(direction);
    }

    @Override
    public void onClick(View v) {
        // OK reports the date if a presenter is set and then falls through to hide the overlay. A
        // root tap also hides it, and any other view returns without hiding.
        if (v == okBtn) {
            Calendar selectedDate = calendarView.getCurDate();
            Calendar nextDayOfSelected = Calendar.getInstance();
            nextDayOfSelected.setTimeInMillis(selectedDate.getTimeInMillis() + 86400 * 1000);
            if (presenter != null) {
                presenter.onDateSelected(selectedDate);
            }
        } else if (v != getRootView()) {
            return;
        }
        setVisible(false);
    }

    @Override
    public void setCurrentDate(Calendar date) {
        // The refresh that follows does nothing while the overlay is hidden.
        calendarView.setCurDate(date);
        refreshVisibleItems();
    }

}
