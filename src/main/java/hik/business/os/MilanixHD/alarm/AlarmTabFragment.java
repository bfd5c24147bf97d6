/*
 * Hosts the alarm search screen as a tab and builds its control and view module lazily, the first
 * time the tab becomes visible. Push-detail mode may be requested before that happens. In that
 * case setAlarmPushMode only records a flag, which onFragmentFirstVisible applies once the module
 * exists. Resume and destroy are forwarded to the control only after it has been created.
 */
package hik.business.os.MilanixHD.alarm;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.control.AlarmFragmentControl;
import hik.business.os.MilanixHD.alarm.view.AlarmFragmentViewModule;
import hik.business.os.MilanixMobile.core.base.BaseTabFragment;

/**
 * 告警检索界面
 *
 */
public class AlarmTabFragment extends BaseTabFragment {

    private AlarmFragmentControl mControl;
    private AlarmFragmentViewModule mViewModule;
    /**
     * Pending push-detail request, set while mViewModule is still null.
     */
    private boolean mIsAlarmDetailMode = false;

    @Override
    public void initData() {

    }

    /**
     * 推送进入详情界面特殊处理告警模块
     *
     */
    public void setAlarmPushMode(){
        if(mViewModule != null){
            mViewModule.setAlarmPushDetailMode();
        }else{
            // Deferred: onFragmentFirstVisible applies it after the module has been built.
            mIsAlarmDetailMode = true;
        }

    }

    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mControl != null){
            mControl.onResume();
        }
    }

    /**
     * 告警模块：第一次激活
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (mControl == null) {
            mControl = new AlarmFragmentControl(getActivity(), getRootView());
            mControl.setFragment(getFragmentManager());
        }
        if(mViewModule == null){
            mViewModule = AlarmFragmentViewModule.newInstance(getActivity(), getRootView(), true);
        }
        // The module is attached to the control on every first-visible call, even when both
        // already existed.
        mControl.setAlarmFragmentViewModule(mViewModule);

        if(mIsAlarmDetailMode){
            mViewModule.setAlarmPushDetailMode();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_alarm_tab;
    }

    @Override
    public void onDestroy() {
        if(mControl != null){
            // Called before super.onDestroy, so the control is torn down while the fragment is
            // still in its destroy step.
            mControl.onDestory();
        }
        super.onDestroy();
    }

}
