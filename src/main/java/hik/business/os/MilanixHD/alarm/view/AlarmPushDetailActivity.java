/*
 * An activity that shows pushed alarm detail using the alarm fragment's control and view module in
 * push-detail mode. initData creates each of them once and links them. Each new intent asks the
 * control to add data, which relies on initData having already run.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Intent;
import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.AlarmTabFragment;
import hik.business.os.MilanixHD.alarm.control.AlarmFragmentControl;
import hik.business.os.MilanixMobile.core.base.BaseActivity;

public class AlarmPushDetailActivity extends BaseActivity {
    private AlarmTabFragment mAlarmTabFragment;
    private AlarmFragmentControl mControl;
    private AlarmFragmentViewModule mViewModule;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_activity_alarm_push_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The null guards let initData run again without replacing an existing control or view
        // module.
        if (mControl == null) {
            mControl = new AlarmFragmentControl(this, getRootView());
            mControl.setFragment(getSupportFragmentManager());
            mControl.setActivity(this);
        }

        if (mViewModule == null) {
            mViewModule = AlarmFragmentViewModule.newInstance(this.getApplicationContext(), getRootView(), false);
        }
        // The view module is linked and switched to push-detail mode on every initData call, even
        // when both objects were reused.
        mControl.setAlarmFragmentViewModule(mViewModule);
        mViewModule.setAlarmPushDetailMode();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mControl is set only in initData, so this throws if a new intent arrives before
        // initialization.
        mControl.addData();
    }
}
