/*
 * Passes a chosen statistic level from the level bar to the reports control, marking it in the bar
 * first. The constructor links the view to this control.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import hik.business.os.MilanixHD.videoanalysis.contract.DateTypeContract;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * The statistic level bar: a chosen level goes to the reports control, which switches the date bar.
 */
public class DateTypeControl extends BasePresenter implements DateTypeContract.ITimeTypeControl {
    private DateTypeContract.ITimeTypeViewModule mViewModule;
    private ReportsContract.IReportsControl mIReportsControl;

    public DateTypeControl(BaseActivity activity, DateTypeContract.ITimeTypeViewModule viewModule,
                           ReportsContract.IReportsControl iReportsControl, int biTemplateType) {
        super(activity);
        mViewModule = viewModule;
        mIReportsControl = iReportsControl;
        mViewModule.setTimeTypeControl(this);
    }

    @Override
    public void tagSelection(int timeType) {
        // The bar's mark is set before the reports control hears of the change.
        mViewModule.showSelected(timeType);
        mIReportsControl.setTimeType(timeType);
    }
}
