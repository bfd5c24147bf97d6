/*
 * Presenter for a report's analysis options, linked to its view module in the constructor, which
 * passes choices on to the reports control. initData chooses by template type: a heat map report
 * gets the analysis type view with type 0 chosen, and a queue report gets the statistic level
 * control. Other template types get neither. showView and onTypeChosen pass the choice as an
 * index, 0 for residence time and 1 for appeared people number.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import com.milanix.sdk.constant.BiTemplateType;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.AnalysisTypeViewModule;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * The report's analysis choices: the heat map's analysis type (residence time or appeared people
 * number) and, for the queue report, its statistic level inputs.
 */
public class AnalysisTypeControl extends BasePresenter {
    private AnalysisTypeViewModule mViewModule;
    private ReportsContract.IReportsControl mIReportsControl;

    public AnalysisTypeControl(BaseActivity activity, AnalysisTypeViewModule viewModule,
                               ReportsContract.IReportsControl iReportsControl) {
        super(activity);
        mViewModule = viewModule;
        mIReportsControl = iReportsControl;
        // The view learns its control before any data is shown.
        mViewModule.setAnalysisTypeControl(this);
    }

    public void initData(int biTemplateType) {
        if (biTemplateType == BiTemplateType.BI_TEMPLATE_HEATMAP) {
            mIReportsControl.addAnalysisTypeView();
            mIReportsControl.updateTypeTxt(0);
        } else if (biTemplateType == BiTemplateType.BI_TEMPLATE_PERSONQUEUE) {
            mIReportsControl.creatStatisticLevelControl();
        }
    }

    /** Offers the types with the shown one marked. */
    public void showView(String analysisType) {
        String[] types = {mViewModule.getString(R.string.os_hcm_ResidenceTime),
                mViewModule.getString(R.string.os_hcm_AppearedPeopleNumber)};
        // Any text other than the second type, null included, marks the first type.
        int checked = types[1].equals(analysisType) ? 1 : 0;
        mViewModule.showTypes(types, checked);
    }

    public void onTypeChosen(int type) {
        mIReportsControl.updateTypeTxt(type);
    }
}
