package hik.business.os.MilanixHD.videoanalysis.control;

import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.StatisticLevelViewModule;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * The queue report's contrast level: by waiting time (0, seconds) or by people in the queue (1),
 * with the lower and upper value typed in. Each change is checked by the reports control.
 */
public class StatisticLevelControl extends BasePresenter {
    private StatisticLevelViewModule mViewModule;
    private ReportsContract.IReportsControl mIReportsControl;

    public StatisticLevelControl(BaseActivity activity, StatisticLevelViewModule viewModule,
                                 ReportsContract.IReportsControl iReportsControl) {
        super(activity);
        mViewModule = viewModule;
        mIReportsControl = iReportsControl;
        mViewModule.setStatisticLevelControl(this);
    }

    public void onLevelChanged() {
        mIReportsControl.hasItemData();
    }

    public int getAnalysisType() {
        return mViewModule.getAnalysisType();
    }

    public int getLeftTime() {
        return mViewModule.getLeftValue();
    }

    public int getRightTime() {
        return mViewModule.getRightValue();
    }

    public int getLeftPeople() {
        return mViewModule.getLeftValue();
    }

    public int getRightPeople() {
        return mViewModule.getRightValue();
    }

    /** Hides the typed values (the yearly level has no contrast input). */
    public void hideEditText(boolean isHide) {
        mViewModule.hideEditText(isHide);
    }
}
