/*
 * Hosts the reports view module and builds a `ReportsControl` for the analysis type passed in the
 * "videoAnalysisType" extra. When that extra is missing, the type is 0. The control is created
 * after the view module and released in `onDestroy`.
 */
package hik.business.os.MilanixHD.videoanalysis.view;

import android.os.Bundle;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.control.ReportsControl;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.ReportsViewModule;
import hik.business.os.MilanixMobile.core.base.BaseActivity;

/**
 * The reports of one analysis type, given as the "videoAnalysisType" extra (BiTemplateType).
 */
public class ReportsActivity extends BaseActivity {
    private ReportsViewModule mViewModule;
    private ReportsControl mControl;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_activity_reports;
    }

    @Override
    protected void initView() {
        // The view module must exist before `initData`, because the control is built with it.
        mViewModule = ReportsViewModule.newInstance(getRootView());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra falls back to type 0.
        mControl = new ReportsControl(this, mViewModule, getIntent().getIntExtra("videoAnalysisType", 0));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.os_hchd_bi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control's own cleanup runs after the activity's base teardown.
        mControl.onDestroy();
    }
}
