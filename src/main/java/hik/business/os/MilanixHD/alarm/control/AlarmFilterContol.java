/*
 * Drives the alarm filter panel: it loads priority and category choices for the filter view and
 * forwards the confirmed filter to the fragment control. The constructor builds the view module
 * and registers this object as its control. getProprityData and getCategoryData start loaders that
 * report to the two finish callbacks, which dismiss loading and push a list into the view.
 * setAttachFragment must be given the hosting pop-up for the OK button to close it.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.content.Context;
import android.view.View;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmFilterViewModuleNew;
import hik.business.os.MilanixHD.alarm.view.AlarmfilterPopWindow;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFilterControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmCategoryLoader;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmCategoryTask;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmPriorityAction;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmPriorityLoader;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmFilterContol
        implements IAlarmFilterControl,
        AlarmPriorityAction.OnAlarmPriorityListener,
        AlarmCategoryTask.AlarmCategoryListener {
    /**
     * Set through setAttachFragment; while null, OK forwards the filter but closes nothing.
     */
    private AlarmfilterPopWindow mPopWindow;
    AlarmFilterViewModuleNew mAlarmFilterViewModule;
    private Context mContext;
    IAlarmFragmentControl mAlarmFragmentControl;

    public AlarmFilterContol(Context context, View view,
                             IAlarmFragmentControl IAlarmFragmentControl) {
        mContext = context;
        mAlarmFragmentControl = IAlarmFragmentControl;
        mAlarmFilterViewModule = AlarmFilterViewModuleNew.newInstance(view);
        mAlarmFilterViewModule.setControl(this);
    }

    @Override
    public void OnRequestAlarmCategoryFinish(ErrorInfo errorInfo) {
        mAlarmFilterViewModule.dismissLoading();
        ArrayList<DOAlarmCategory> mAlarmCategoryList;
        // A failure still gives the view a list, an empty one, rather than skipping the update.
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            mAlarmCategoryList = ServerSession.getInstance().getUser().getAlarmCategoryList();
        } else {
            mAlarmCategoryList = new ArrayList<>();
        }
        // A null entry is placed first. For example, three server categories become four items
        // with null at index 0, and a failed request yields a list holding only null.
        mAlarmCategoryList.add(0, null);
        mAlarmFilterViewModule.updateCategoryData(mAlarmCategoryList);
    }

    @Override
    public void OnRequestAlarmPriorityFinish(ErrorInfo errorInfo) {
        mAlarmFilterViewModule.dismissLoading();
        ArrayList<DOAlarmPriority> mAlarmPriorityList;
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            mAlarmPriorityList = ServerSession.getInstance().getUser().getAlarmPriorityList();
        } else {
            mAlarmPriorityList = new ArrayList<>();
        }

        // Same null-first layout as categories; for example, a failed request yields a one-item
        // list holding only null.
        mAlarmPriorityList.add(0, null);
        mAlarmFilterViewModule.updatePriorityData(mAlarmPriorityList);
    }

    public void setAttachFragment(AlarmfilterPopWindow pop) {
        mPopWindow = pop;
    }

    // 请求告警优先级列表
    @Override
    public void getProprityData() {
        new AlarmPriorityLoader().loadAlarmPriorities(this);
    }

    // 请求告警类型列表
    @Override
    public void getCategoryData() {
        new AlarmCategoryLoader().loadAlarmCategories(this);
    }

    @Override
    public void setVisible(boolean isVisible) {

    }

    @Override
    public void showOrHide() {

    }

    @Override
    public void setParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL type, Calendar beginTime,
                         Calendar endTime, int alarmLevel, int alarmStatus,
                         DOAlarmPriority mDOAlarmRiority, DOAlarmCategory mDOAlarmCategory) {
        // Presets the view's time interval, range, level, status, priority and category; nothing
        // happens if the view module is missing.
        if (mAlarmFilterViewModule != null) {
            mAlarmFilterViewModule.setParam(type, beginTime, endTime, alarmLevel,
                    alarmStatus, mDOAlarmRiority, mDOAlarmCategory);
        }
    }

    @Override
    public void onOKButtonClick(AlarmFilterTimeChooseViewModule.TIME_INTERVAL type,
                                Calendar beginTime, Calendar endTime, int alarmLevel,
                                int alarmStatus, DOAlarmPriority mDOAlarmRiority,
                                DOAlarmCategory mDOAlarmCategory) {
        // The chosen filter is forwarded first and the pop-up closed after; each step is skipped
        // when its target is null.
        if (mAlarmFragmentControl != null) {
            mAlarmFragmentControl.onConfirmFilterParam(type, beginTime, endTime,
                    alarmLevel, alarmStatus, mDOAlarmRiority, mDOAlarmCategory);
        }
        if (mPopWindow != null){
            mPopWindow.dismiss();
        }

    }
}
