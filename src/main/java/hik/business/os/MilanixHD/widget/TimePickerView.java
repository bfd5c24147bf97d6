/*
 * Six equal-width NumberPicker wheels mirror the fields of a private Calendar copy. setData copies
 * the calendar and resets every wheel's range and value. onValueChange writes one wheel into that
 * copy, clamps the day, then calls setData again so the ranges follow the new month.
 * onScrollStateChange tells the callback when scrolling starts and, on idle, passes a clone of the
 * calendar.
 */
package hik.business.os.MilanixHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date and time picker of wheels (year, month, day, hour, minute, second). Turning a wheel
 * reports the start of scrolling and, when it stops, the picked time.
 */
public class TimePickerView extends LinearLayout implements NumberPicker.OnScrollListener,
        NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onScrollingStart();

        void onScrollingFinished(Calendar calendar);
    }

    public interface TimePickerCallback extends Callback {
    }

    /**
     * Wheel i shows field FIELDS[i]; setData and onValueChange rely on this pairing, and index 2
     * is the day wheel.
     */
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private Calendar mCalendar = Calendar.getInstance();
    private Callback mCallback;
    private boolean mScrolling;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = new NumberPicker(context);
            mWheels[i].setOnScrollListener(this);
            mWheels[i].setOnValueChangedListener(this);
            addView(mWheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setData(mCalendar);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setData(Calendar calendar) {
        mCalendar = (Calendar) calendar.clone();
        int year = mCalendar.get(Calendar.YEAR);
        // The year wheel spans 20 years either side of the set year Y, from Y-20 to Y+20, and
        // shifts with every setData.
        setRange(0, year - 20, year + 20);
        setRange(1, 1, 12);
        setRange(2, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        for (int i = 0; i < mWheels.length; i++) {
            int value = mCalendar.get(FIELDS[i]);
            // Calendar months run 0 to 11 while the wheel shows 1 to 12, so one is added here and
            // taken off in onValueChange.
            mWheels[i].setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }

    private void setRange(int wheel, int min, int max) {
        mWheels[wheel].setMinValue(min);
        mWheels[wheel].setMaxValue(max);
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Any state other than idle counts as scrolling; going idle reports the finished time.
        mScrolling = scrollState != SCROLL_STATE_IDLE;
        if (mScrolling && mCallback != null) {
            mCallback.onScrollingStart();
        } else if (mCallback != null) {
            mCallback.onScrollingFinished((Calendar) mCalendar.clone());
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < mWheels.length; i++) {
            if (mWheels[i] == picker) {
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    mCalendar.set(Calendar.DAY_OF_MONTH, newVal);
                } else {
                    // The day is set to 1 first so a lenient Calendar does not roll over;
                    // otherwise day 31 moved to a 30-day month would spill into the next month.
                    mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    mCalendar.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? newVal - 1 : newVal);
                    // The day wheel's value is clamped to the new month's length. For example, day
                    // 31 moved to a 30-day month becomes 30.
                    mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getValue(),
                            mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
            }
        }
        // Refreshing after each change keeps the day wheel's maximum in step with the chosen month
        // and year.
        setData(mCalendar);
        // A change made during a scroll is reported when the scroll goes idle; a change with no
        // scroll is reported at once.
        if (!mScrolling && mCallback != null) {
            mCallback.onScrollingFinished((Calendar) mCalendar.clone());
        }
    }
}
