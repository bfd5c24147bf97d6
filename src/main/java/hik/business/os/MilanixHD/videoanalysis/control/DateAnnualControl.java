/*
 * Keeps the year shown by the yearly level's bar, starting at the current year. On each step or
 * showing it sends that year's first and last day to the reports control. The range comes from
 * DateSelectionControl.getRange applied to January 1st of the year. setIReportsControl must be
 * called before onShown or stepYear, because both report through it.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import com.milanix.sdk.constant.BiReportTimeType;

import hik.business.os.MilanixHD.videoanalysis.contract.DateAnnualContract;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.widget.calendar.DayBean;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

import java.util.Calendar;

/**
 * The year bar of the yearly level: this year at first, stepped a year at a time.
 */
public class DateAnnualControl extends BasePresenter implements DateAnnualContract.IDateAnnualControl {
    private DateAnnualContract.IDateAnnualViewModule mViewModule;
    private ReportsContract.IReportsControl mIReportsControl;
    /**
     * Read once when the control is built and changed only by stepping.
     */
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);

    public DateAnnualControl(BaseActivity activity, DateAnnualContract.IDateAnnualViewModule viewModule) {
        super(activity);
        mViewModule = viewModule;
        mViewModule.setDateAnnualControl(this);
        // The constructor only shows the year; no range is sent, because the reports control is
        // not set yet.
        mViewModule.showYear(mYear);
    }

    public void setIReportsControl(ReportsContract.IReportsControl iReportsControl) {
        mIReportsControl = iReportsControl;
    }

    @Override
    public void onShown() {
        showYear();
    }

    @Override
    public void stepYear(int direction) {
        // There is no limit on the year: -1 goes back a year and larger values skip several years.
        mYear += direction;
        showYear();
    }

    private void showYear() {
        mViewModule.showYear(mYear);
        // For the year level the week start has no effect; only the day of the year is set.
        DayBean[] range = DateSelectionControl.getRange(BiReportTimeType.BI_REPORT_TIME_YEAR,
                new DayBean(mYear, Calendar.JANUARY, 1), Calendar.getInstance().getFirstDayOfWeek());
        mIReportsControl.showDate(BiReportTimeType.BI_REPORT_TIME_YEAR, range[0], range[1]);
    }
}
