/*
 * Holds the date bar's level and its begin and end day, and sends them to the reports control
 * after each change. changeSelectState sets the level and the period that holds today. stepBegin
 * moves that period, and for the custom level stepEnd moves the end. getRange is the shared static
 * rule for a level's period and is also used by the yearly bar. stepBegin and stepEnd read
 * mBeginDay and mEndDay, so changeSelectState must run first.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import com.milanix.sdk.constant.BiReportTimeType;

import hik.business.os.MilanixHD.videoanalysis.contract.DateSelectionContract;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.widget.calendar.DayBean;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

import java.util.Calendar;

/**
 * The date bar of the day, week, month and custom levels. It starts on today's period and steps a
 * whole period at a time; the custom range steps its begin and end day by day.
 */
public class DateSelectionControl extends BasePresenter implements DateSelectionContract.IDateSelectionControl {
    private DateSelectionContract.IDateSelectionViewModule mViewModule;
    private ReportsContract.IReportsControl mIReportsControl;
    /**
     * Begins as the day level, but the begin and end days stay null until changeSelectState runs.
     */
    private int mTimeType = BiReportTimeType.BI_REPORT_TIME_DAY;
    private DayBean mBeginDay;
    private DayBean mEndDay;

    public DateSelectionControl(BaseActivity activity, DateSelectionContract.IDateSelectionViewModule viewModule,
                                ReportsContract.IReportsControl iReportsControl) {
        super(activity);
        mViewModule = viewModule;
        mIReportsControl = iReportsControl;
        mViewModule.setDateSelectionControl(this);
    }

    /** A level chosen: its period around today. */
    public void changeSelectState(int timeType) {
        mTimeType = timeType;
        DayBean[] range = getRange(timeType, DayBean.of(Calendar.getInstance()), Calendar.getInstance().getFirstDayOfWeek());
        mBeginDay = range[0];
        mEndDay = range[1];
        // Only the custom level shows the end stepper.
        mViewModule.showEndStepper(timeType == BiReportTimeType.BI_REPORT_TIME_CUSTOM);
        mIReportsControl.showDate(mTimeType, mBeginDay, mEndDay);
    }

    /**
     * The first and last day of the level's period that holds the day: the day itself, its week
     * (from firstDayOfWeek), its month or its year; a custom range starts as the day alone.
     */
    public static DayBean[] getRange(int timeType, DayBean day, int firstDayOfWeek) {
        Calendar begin = day.toCalendar();
        Calendar end = day.toCalendar();
        switch (timeType) {
            case BiReportTimeType.BI_REPORT_TIME_WEEK:
                // Goes back to the week's first day. For example, Thursday (5) with Monday (2)
                // first gives (5 - 2 + 7) % 7 = 3 days back; the + 7 keeps it non-negative, so
                // Sunday (1) gives 6 days back.
                begin.add(Calendar.DAY_OF_MONTH, -((begin.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
                end.setTime(begin.getTime());
                // The end is six days after the begin, so a week can span two months.
                end.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case BiReportTimeType.BI_REPORT_TIME_MONTH:
                begin.set(Calendar.DAY_OF_MONTH, 1);
                // The actual maximum of that month; for example, February in a leap year gives 29.
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case BiReportTimeType.BI_REPORT_TIME_YEAR:
                begin.set(Calendar.DAY_OF_YEAR, 1);
                end.set(Calendar.DAY_OF_YEAR, end.getActualMaximum(Calendar.DAY_OF_YEAR));
                break;
            // For the day and custom levels, the begin and end are both the given day.
            default:
                break;
        }
        return new DayBean[]{DayBean.of(begin), DayBean.of(end)};
    }

    @Override
    public void stepBegin(int direction) {
        Calendar begin = mBeginDay.toCalendar();
        switch (mTimeType) {
            case BiReportTimeType.BI_REPORT_TIME_WEEK:
                // A week steps 7 days, and getRange then snaps to the week that holds the new day.
                begin.add(Calendar.DAY_OF_MONTH, 7 * direction);
                break;
            case BiReportTimeType.BI_REPORT_TIME_MONTH:
                // The begin is always the first of its month, so adding a month cannot overflow
                // into the month after.
                begin.add(Calendar.MONTH, direction);
                break;
            default:
                // Other levels, the day and custom levels among them, step one day.
                begin.add(Calendar.DAY_OF_MONTH, direction);
                break;
        }
        if (mTimeType == BiReportTimeType.BI_REPORT_TIME_CUSTOM) {
            // Only the begin moves; the end stays unless the begin passes it.
            mBeginDay = DayBean.of(begin);
            // The range never ends before it begins.
            if (mBeginDay.toCalendar().after(mEndDay.toCalendar())) {
                mEndDay = mBeginDay;
            }
        } else {
            // The period is recomputed around the moved day, using today's locale week start.
            DayBean[] range = getRange(mTimeType, DayBean.of(begin), Calendar.getInstance().getFirstDayOfWeek());
            mBeginDay = range[0];
            mEndDay = range[1];
        }
        mIReportsControl.showDate(mTimeType, mBeginDay, mEndDay);
    }

    @Override
    public void stepEnd(int direction) {
        Calendar end = mEndDay.toCalendar();
        end.add(Calendar.DAY_OF_MONTH, direction);
        // The end never goes before the begin; for example, with both on the 5th, stepping the end
        // back leaves it on the 5th, yet the range is still sent.
        if (!end.before(mBeginDay.toCalendar())) {
            mEndDay = DayBean.of(end);
        }
        mIReportsControl.showDate(mTimeType, mBeginDay, mEndDay);
    }
}
