/*
 * Lets the user pick the time range of an alarm filter, either from four preset buttons or from a
 * custom begin/end pair edited with one shared wheel picker. Clicks go through onClick to
 * timeIntervalSelected, which repaints the button states and then has getTimeInterval store the
 * interval and write the range into mStartTime and mEndTime. In custom mode the begin and end
 * buttons point the picker at one bound, tracked by mIsSettingBegin. Each finished scroll stores
 * the picked Calendar and runs updateTimeText, which keeps the end strictly after the start. The
 * parent reads the result through the three getters and restores a saved state with setParam.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.widget.TimePickerView;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.Calendar;

public class AlarmFilterTimeChooseViewModule extends BaseView implements View.OnClickListener{

    private RelativeLayout mLastHourButton;
    private RelativeLayout mTodayButton;
    private RelativeLayout mYesterdayButton;
    private RelativeLayout mLast7DaysButton;
    private TextView mLastHourText;
    private TextView mTodayText;
    private TextView mYesterdayText;
    private TextView mLast7DaysText;

    private RelativeLayout mBeginTimeButton;
    private RelativeLayout mEndTimeButton;
    private TextView mBeginText;
    private TextView mEndText;
    private LinearLayout mTimePickerLayout;
    private LinearLayout mCustomTimeLayout;
    private ImageView mDatePickerTrigger;

    private ScrollView mScrollView;

    private TimePickerView mTimePickerView;
    /**
     * Last interval chosen; it stays null until a click, resetTime or setParam selects one, and
     * getTimeInterval() returns that null.
     */
    private TIME_INTERVAL mTimeInterval;
    /**
     * Both bounds are swapped for other objects in onScrollingFinished and setParam, while presets
     * and resets change them in place with setTimeInMillis, so whichever Calendar objects are held
     * at that moment are the ones modified.
     */
    private Calendar mStartTime = Calendar.getInstance();
    private Calendar mEndTime = Calendar.getInstance();

    /**
     * Which bound the shared picker edits: true for the begin time, false for the end; both
     * custom-period resets set it back to true.
     */
    private boolean mIsSettingBegin = true;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mDatePickerTrigger = (ImageView) getRootView().findViewById(R.id.alarm_filter_switcher);
        mLastHourButton = (RelativeLayout) getRootView().findViewById(R.id.alarm_filter_last_hour_button_layout);
        mTodayButton = (RelativeLayout) getRootView().findViewById(R.id.alarm_filter_today_button_layout);
        mYesterdayButton = (RelativeLayout) getRootView().findViewById(R.id.alarm_filter_yesterday_button_layout);
        mLast7DaysButton = (RelativeLayout) getRootView().findViewById(R.id.alarm_filter_last_7_days_button_layout);
        mLastHourText = (TextView) getRootView().findViewById(R.id.alarm_filter_last_hour_text);
        mTodayText = (TextView) getRootView().findViewById(R.id.alarm_filter_today_text);
        mYesterdayText = (TextView) getRootView().findViewById(R.id.alarm_filter_yesterday_text);
        mLast7DaysText = (TextView) getRootView().findViewById(R.id.alarm_filter_last_7_days_text);

        mCustomTimeLayout = (LinearLayout) getRootView().findViewById(R.id.alarm_filter_custom_interval_layout);
        mTimePickerLayout = (LinearLayout) getRootView().findViewById(R.id.alarm_filter_timer_layout);
        mTimePickerView = (TimePickerView) getRootView().findViewById(R.id.alarm_filter_time_picker);
        mBeginText = (TextView) getRootView().findViewById(R.id.alarm_filter_begin_time);
        mEndText = (TextView) getRootView().findViewById(R.id.alarm_filter_end_time);

        mScrollView = (ScrollView) getRootView().findViewById(R.id.alarm_filter_scroll_view);

        mBeginTimeButton = (RelativeLayout) getRootView().findViewById(R.id.alarm_filter_begin_time_button);
        mEndTimeButton = (RelativeLayout) getRootView().findViewById(R.id.alarm_filter_end_time_button);
    }

    @Override
    protected void initListener() {
        mDatePickerTrigger.setOnClickListener(this);
        mLastHourButton.setOnClickListener(this);
        mTodayButton.setOnClickListener(this);
        mYesterdayButton.setOnClickListener(this);
        mLast7DaysButton.setOnClickListener(this);
        mBeginTimeButton.setOnClickListener(this);
        mEndTimeButton.setOnClickListener(this);
        mTimePickerView.setCallback(new TimePickerView.TimePickerCallback() {
            @Override
            public void onScrollingStart() {
                // Stops the enclosing scroll view from intercepting the touch stream while the
                // picker wheels move, so the drag stays with the picker.
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onScrollingFinished(Calendar selectedDate) {
                // The picked Calendar becomes the field itself, and updateTimeText has to run
                // after this assignment because it compares the fields, not its argument.
                if (mIsSettingBegin) {
                    mStartTime = selectedDate;
                } else {
                    mEndTime = selectedDate;
                }
                updateTimeText(mIsSettingBegin, selectedDate);
            }
        });
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public TIME_INTERVAL getTimeInterval() {
        return mTimeInterval;
    }

    /**
     * Goes back to the Today preset and returns both custom time labels to the normal text colour
     * in case one was left highlighted.
     */
    public void resetTime() {
        timeIntervalSelected(TIME_INTERVAL.TODAY, true);

        mBeginText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        mEndText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));

    }

    public static AlarmFilterTimeChooseViewModule newInstance(View itemView) {
        AlarmFilterTimeChooseViewModule module = new AlarmFilterTimeChooseViewModule(itemView);
        module.onCreateView();
        return module;
    }

    public AlarmFilterTimeChooseViewModule(View itemView) {
        super(itemView);
    }

    public AlarmFilterTimeChooseViewModule(Context context, View convertView) {
        super(context, convertView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_filter_last_hour_button_layout:
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_FILTERLAST1HOUR);
                timeIntervalSelected(TIME_INTERVAL.LAST_HOURS, true);
                break;
            case R.id.alarm_filter_today_button_layout:
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_FILTERTODAY);
                timeIntervalSelected(TIME_INTERVAL.TODAY, true);
                break;
            case R.id.alarm_filter_yesterday_button_layout:
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_FILTERYESTODAY);
                timeIntervalSelected(TIME_INTERVAL.YESTERDAY, true);
                break;
            case R.id.alarm_filter_last_7_days_button_layout:
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_FILTERLAST7DAY);
                timeIntervalSelected(TIME_INTERVAL.LAST_SEVEN_DAYS, true);
                break;
            case R.id.alarm_filter_switcher:
                // The switcher's own selected state decides the direction: unselected means custom
                // mode is being turned on.
                if (!mDatePickerTrigger.isSelected()) {
                    timeIntervalSelected(TIME_INTERVAL.CUSTOM, true);
                    // timeIntervalSelected hides the custom and picker layouts through
                    // clearAllTimeButtonStatus, so the custom layout can only be shown after that
                    // call.
                    mCustomTimeLayout.setVisibility(View.VISIBLE);
                    mTimePickerLayout.setVisibility(View.GONE);
                    resetCustomeTimePeriod();
                } else {
                    // Turning custom off deselects the switcher first and then falls back to
                    // Today, which recomputes the range; this CUSTOM call also logs the
                    // custom-time event.
                    timeIntervalSelected(TIME_INTERVAL.CUSTOM, false);
                    mCustomTimeLayout.setVisibility(View.GONE);
                    mTimePickerLayout.setVisibility(View.GONE);
                    mBeginText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
                    mEndText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
                    timeIntervalSelected(TIME_INTERVAL.TODAY, true);
                }
                break;
            case R.id.alarm_filter_begin_time_button:
                // Clicking the bound already being edited just reopens the picker on it; switching
                // from end to begin also moves the highlight off the end label.
                if (mIsSettingBegin) {
                    mTimePickerLayout.setVisibility(View.VISIBLE);
                    mBeginText.setTextColor(getContext().getResources().getColor(R.color.accent_color));
                    mTimePickerView.setData(mStartTime);
                } else {
                    mIsSettingBegin = true;
                    mTimePickerLayout.setVisibility(View.VISIBLE);
                    mTimePickerView.setData(mStartTime);
                    mBeginText.setTextColor(getContext().getResources().getColor(R.color.accent_color));
                    mEndText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
                }
                break;
            case R.id.alarm_filter_end_time_button:

                if (!mIsSettingBegin) {
                    mTimePickerLayout.setVisibility(View.VISIBLE);
                    mTimePickerView.setData(mEndTime);
                } else {
                    mIsSettingBegin = false;
                    mTimePickerLayout.setVisibility(View.VISIBLE);
                    mTimePickerView.setData(mEndTime);
                    mBeginText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
                }

                // Reached from both branches, so the end label is highlighted whichever bound was
                // active before.
                mEndText.setTextColor(getContext().getResources().getColor(R.color.accent_color));

                break;
        }
    }

    /**
     * 重置自定时间
     */
    private void resetCustomeTimePeriod() {
        // Custom mode starts from TimeUtil's getDayStart to getDayEnd span; the begin label is
        // written before the end label and the flag goes back to the begin bound.
        mStartTime.setTimeInMillis(TimeUtil.getDayStart().getTimeInMillis());
        mEndTime.setTimeInMillis(TimeUtil.getDayEnd().getTimeInMillis());
        updateTimeText(true, mStartTime);
        updateTimeText(false, mEndTime);
        mIsSettingBegin = true;
    }

    /**
     * 设置自定时间
     */
    private void setCustomTimePeriod() {
        // Unlike the reset, this keeps the bounds already stored (from setParam) and only redraws
        // the custom layout and labels, closing the picker and clearing both highlights.
        mCustomTimeLayout.setVisibility(View.VISIBLE);
        mTimePickerLayout.setVisibility(View.GONE);
        mBeginText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        mEndText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        updateTimeText(true, mStartTime);
        updateTimeText(false, mEndTime);
        mIsSettingBegin = true;
    }


    /**
     * Puts every preset button and label back to unselected, deselects the custom switcher and
     * hides both custom layouts; each selection in timeIntervalSelected goes through it before
     * highlighting its own control.
     */
    private void clearAllTimeButtonStatus() {
        mLastHourButton.setSelected(false);
        mTodayButton.setSelected(false);
        mYesterdayButton.setSelected(false);
        mLast7DaysButton.setSelected(false);

        mLastHourText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        mTodayText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        mYesterdayText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        mLast7DaysText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));

        mDatePickerTrigger.setSelected(false);
        mCustomTimeLayout.setVisibility(View.GONE);
        mTimePickerLayout.setVisibility(View.GONE);
    }

    /**
     * With status false the chosen button ends up unselected like the rest, so nothing is
     * highlighted.
     */
    private void changeTimeButtonStatus(RelativeLayout button, TextView textView, boolean status) {
        clearAllTimeButtonStatus();
        if (status) {
            button.setSelected(true);
            textView.setTextColor(getContext().getResources().getColor(R.color.accent_color));
        } else {
            button.setSelected(false);
            textView.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        }
    }

    /**
     * Only repaints controls and recomputes the range; it never reads or changes mIsSettingBegin.
     */
    private void timeIntervalSelected(TIME_INTERVAL timeInterval, boolean selected) {
        switch (timeInterval) {
            case LAST_HOURS:
                changeTimeButtonStatus(mLastHourButton, mLastHourText, selected);
                getTimeInterval(TIME_INTERVAL.LAST_HOURS);
                break;
            case TODAY:
                changeTimeButtonStatus(mTodayButton, mTodayText, selected);
                getTimeInterval(TIME_INTERVAL.TODAY);
                break;
            case YESTERDAY:
                changeTimeButtonStatus(mYesterdayButton, mYesterdayText, selected);
                getTimeInterval(TIME_INTERVAL.YESTERDAY);
                break;
            case LAST_SEVEN_DAYS:
                changeTimeButtonStatus(mLast7DaysButton, mLast7DaysText, selected);
                getTimeInterval(TIME_INTERVAL.LAST_SEVEN_DAYS);
                break;
            case CUSTOM:
                // The range is left as it is here, since getTimeInterval has no CUSTOM case; only
                // the switcher takes the selected flag.
                clearAllTimeButtonStatus();
                getTimeInterval(TIME_INTERVAL.CUSTOM);
                mDatePickerTrigger.setSelected(selected);
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_FILTERCUSTOMTIME);
                break;
        }
    }

    /**
     *  end 结束时间比起始时间小，开始时间减一分钟 ，结束时间不变
     *  begin 开始时间比结束时间大，开始时间不变 ，结束时间加一分钟
     *  end 结束时间比起始时间大，开始时间不变 ，结束时间不变
     *  begin 开始时间比结束时间小，开始时间不变，结束时间不变
     */
    private void updateTimeText(boolean begin, Calendar calendar) {
        // Only the bound being edited is shown from the argument; the other bound is pushed when
        // the pair would be empty or reversed. Example: start picked as 10:00 with end at 09:30,
        // so end becomes start plus 60,000 ms, 10:01, and its label is redrawn.
        if (begin) {
            mBeginText.setText(TimeUtil.formatTime(calendar.getTimeInMillis()));
            //begin 开始时间，end 结束时间
            //begin 开始时间比结束时间大，结束时间加一分钟
            if (mEndTime.getTimeInMillis() <= mStartTime.getTimeInMillis()) {
                mEndTime.setTimeInMillis(mStartTime.getTimeInMillis() + 60 * 1000);
                mEndText.setText(TimeUtil.formatTime(mEndTime.getTimeInMillis()));
            }
        } else {
            mEndText.setText(TimeUtil.formatTime(calendar.getTimeInMillis()));
            // Mirror case: end picked as 08:00 while start is 08:00 gives start 07:59. Equal times
            // count as a clash in both branches, so after either branch start is strictly before
            // end.
            if (mStartTime.getTimeInMillis() >= mEndTime.getTimeInMillis()) {
                mStartTime.setTimeInMillis(mEndTime.getTimeInMillis() - 60 * 1000);
                mBeginText.setText(TimeUtil.formatTime(mStartTime.getTimeInMillis()));
            }
        }
    }

    private void getTimeInterval(TIME_INTERVAL timeInterval) {
        // Records the interval and, for the four presets, overwrites both bounds in place from the
        // current clock; for CUSTOM only the interval changes.
        this.mTimeInterval = timeInterval;
        switch (timeInterval) {
            case LAST_HOURS:
                long now = System.currentTimeMillis();
                // Example: with now at 15:20 the range runs from 14:20 to 15:20, exact to the
                // millisecond.
                long oneHourAgo = now - 60 * 60 * 1000L;
                mStartTime.setTimeInMillis(oneHourAgo);
                mEndTime.setTimeInMillis(now);
                break;
            case TODAY:
                mStartTime.setTimeInMillis(TimeUtil.getDayStart().getTimeInMillis());
                mEndTime.setTimeInMillis(TimeUtil.getDayEnd(mStartTime.getTimeInMillis()).getTimeInMillis());
                break;
            case YESTERDAY:
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int; TimeUtil's day start
                // and day end of that instant give both bounds.
                long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                mStartTime.setTimeInMillis(TimeUtil.getDayStart(yesterday).getTimeInMillis());
                mEndTime.setTimeInMillis(TimeUtil.getDayEnd(yesterday).getTimeInMillis());
                break;
            case LAST_SEVEN_DAYS:
                // Start is the day start of the date shiftDays returns for six days; end is
                // getDayEnd of the current time.
                Calendar calendar = TimeUtil.shiftDays(Calendar.getInstance(), 6L);
                mStartTime.setTimeInMillis(TimeUtil.getDayStart(calendar.getTimeInMillis()).getTimeInMillis());
                mEndTime.setTimeInMillis(TimeUtil.getDayEnd(System.currentTimeMillis()).getTimeInMillis());
                break;
        }
    }

    /**
     * Each preset carries the string resource id of its label, returned by getRedId; CUSTOM has no
     * label and carries -1, which is not a resource id.
     */
    public enum TIME_INTERVAL {
        LAST_HOURS(R.string.os_hcm_LastHour),
        TODAY(R.string.os_hcm_Today),
        YESTERDAY(R.string.os_hcm_Yesterday),
        LAST_SEVEN_DAYS(R.string.os_hcm_Last7Days),
        CUSTOM(-1);

        private int mRedId;

        TIME_INTERVAL(int redId) {
            mRedId = redId;
        }

        public int getRedId() {
            return mRedId;
        }
    }

    /**
     * The given Calendars become the fields themselves. For a preset interval timeIntervalSelected
     * then overwrites them in place from the current clock, so only the interval takes effect; for
     * CUSTOM the given bounds are kept and shown by setCustomTimePeriod after the selection has
     * hidden the layouts.
     */
    public void setParam(TIME_INTERVAL timeInterval, Calendar start, Calendar end) {
        this.mTimeInterval = timeInterval;
        this.mStartTime = start;
        this.mEndTime = end;
        if (mTimeInterval == TIME_INTERVAL.CUSTOM) {
            timeIntervalSelected(mTimeInterval, true);
            setCustomTimePeriod();
        } else {
            timeIntervalSelected(mTimeInterval, true);
        }
    }
}
