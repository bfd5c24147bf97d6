/*
 * Combines the time-range module and the other-conditions module into one alarm filter panel, both
 * built on the same root view, with Reset and OK buttons. OK gathers the interval and bounds from
 * the time module and the mark status, alarm status, priority and category from the other module,
 * and hands them to the IAlarmFilterControl in one call. Reset tells each module to restore its
 * defaults. setParam and the priority and category updates are forwarded to the modules.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFilterControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFilterViewModule;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmFilterViewModuleNew extends BaseView implements View.OnClickListener, IAlarmFilterViewModule {


    /**
     * Receiver of the OK result; it has to be set through setControl before OK is clicked, since
     * confirmFilterParam calls it without a check.
     */
    private IAlarmFilterControl mControl;

    private AlarmFilterOtherConditionViewModule mAlarmFilterOtherConditionViewModule;
    private AlarmFilterTimeChooseViewModule mAlarmFilterTimeChooseViewModule;
    private TextView mResetButton;
    private TextView mOKButton;

    @Override
    protected void initData() {
        // Both sub-modules are created here from the shared root view, so setControl, setParam and
        // the update methods can only be used once initData has run.
        mAlarmFilterTimeChooseViewModule = AlarmFilterTimeChooseViewModule.newInstance(getRootView());
        mAlarmFilterOtherConditionViewModule = AlarmFilterOtherConditionViewModule.newInstance(getRootView());
    }

    @Override
    protected void initView() {
        mResetButton = (TextView) getRootView().findViewById(R.id.alarm_filter_reset_button);
        mOKButton = (TextView) getRootView().findViewById(R.id.alarm_filter_ok_button);
    }

    @Override
    protected void initListener() {
        mResetButton.setOnClickListener(this);
        mOKButton.setOnClickListener(this);
    }

    public static AlarmFilterViewModuleNew newInstance(View itemView) {
        AlarmFilterViewModuleNew module = new AlarmFilterViewModuleNew(itemView);
        module.onCreateView();
        return module;
    }

    public AlarmFilterViewModuleNew(View itemView) {
        super(itemView);
    }

    public AlarmFilterViewModuleNew(Context context, View convertView) {
        super(context, convertView);
    }


    /**
     * 点击确定，返回筛选参数
     */
    private void confirmFilterParam() {
        // The start and end Calendars are passed as the time module holds them, so a later preset
        // click there changes the same objects in place.
        mControl.onOKButtonClick(
                mAlarmFilterTimeChooseViewModule.getTimeInterval(),
                mAlarmFilterTimeChooseViewModule.getStartTime(),
                mAlarmFilterTimeChooseViewModule.getEndTime(),
                mAlarmFilterOtherConditionViewModule.getDefaultMarkStatus(),
                mAlarmFilterOtherConditionViewModule.getDefaultAlarmStatus(),
                mAlarmFilterOtherConditionViewModule.getDefaultPriority(),
                mAlarmFilterOtherConditionViewModule.getDefaultCategory()
        );
    }

    /**
     * 重置参数
     */
    private void resetParam() {
        // The time module goes back to Today; the other conditions reset on their own.
        mAlarmFilterTimeChooseViewModule.resetTime();
        mAlarmFilterOtherConditionViewModule.resetParam();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_filter_reset_button:
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_FILTERRESET);
                resetParam();
                break;
            case R.id.alarm_filter_ok_button:
                confirmFilterParam();
                break;
        }
    }


    @Override
    public void setControl(IAlarmFilterControl control) {
        this.mControl = control;
        // The other-conditions module gets the same control; the time module gets none.
        mAlarmFilterOtherConditionViewModule.setControl(control);
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL timeInterval, Calendar start, Calendar end,
                   int defaultMarkStatus, int defaultAlarmStatus, DOAlarmPriority alarmPriority, DOAlarmCategory alarmCategory) {
        // For a preset interval the time module recomputes start and end from the clock, so only a
        // CUSTOM interval keeps the given bounds.
        mAlarmFilterTimeChooseViewModule.setParam(timeInterval, start, end);
        mAlarmFilterOtherConditionViewModule.setParam(
                defaultMarkStatus,
                defaultAlarmStatus,
                alarmPriority,
                alarmCategory);
    }

    @Override
    public void updatePriorityData(ArrayList<DOAlarmPriority> priorityList) {

        mAlarmFilterOtherConditionViewModule.updatePriorityData(priorityList);

    }

    @Override
    public void updateCategoryData(ArrayList<DOAlarmCategory> categories) {

        mAlarmFilterOtherConditionViewModule.updateCategoryData(categories);
    }

    public AlarmFilterOtherConditionViewModule getAlarmFilterOtherConditionViewModule() {
        return mAlarmFilterOtherConditionViewModule;
    }

    public AlarmFilterTimeChooseViewModule getAlarmFilterTimeChooseViewModule() {
        return mAlarmFilterTimeChooseViewModule;
    }
}
