/*
 * Hosts the alarm search screen as a standalone activity. initData builds a single
 * AlarmFragmentControl and wires it to this activity's fragment manager. It then attaches a new
 * view module in back-title mode and asks the control to refresh its resources.
 */
package hik.business.os.MilanixHD.alarm;

import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.control.AlarmFragmentControl;
import hik.business.os.MilanixHD.alarm.view.AlarmFragmentViewModule;
import hik.business.os.MilanixMobile.core.base.BaseActivity;

/**
 * 告警检索界面，外部告警点击搜索跳转界面
 */
public class AlarmListActivity extends BaseActivity {

    private AlarmFragmentControl mControl;

    public static final String KEY_SOURCE_INFO = "alarm_source_info";

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_alarm_tab;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle intent) {
        // The null check keeps one control across repeated initData calls, while the view module
        // below is rebuilt on each call.
        if (mControl == null) {
            mControl = new AlarmFragmentControl(this, getRootView());
            mControl.setFragment(getSupportFragmentManager());
            mControl.setActivity(this);
        }
        // false marks this standalone page; the tab-hosted screen passes true.
        AlarmFragmentViewModule module = AlarmFragmentViewModule.newInstance(this, getRootView(), false);
        module.setTitleBackMode();
        mControl.setAlarmFragmentViewModule(module);
        mControl.onResourceFresh();
    }

    @Override
    protected void initListener() {

    }
}
