/*
 * Gives the fragment a narrow handle on the alarm filter pop-up. The constructor creates one
 * pop-up window from the context, root view and fragment control, and both methods delegate to it.
 * showOrHide always calls show rather than toggling. setParam passes the time interval, range,
 * level, status, priority and category through unchanged, so the pop-up can preset its filter.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.content.Context;
import android.view.View;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmfilterPopWindow;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFilterControlProxy;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;

import java.util.Calendar;

public class AlarmFilterControlProxy implements IAlarmFilterControlProxy {
    private final AlarmfilterPopWindow mAlarmfilterPopWindow;

    public AlarmFilterControlProxy(Context context, View rootView,
                                   IAlarmFragmentControl IAlarmFragmentControl) {
        mAlarmfilterPopWindow = new AlarmfilterPopWindow(context, rootView, IAlarmFragmentControl);
    }

    @Override
    public void showOrHide() {
        mAlarmfilterPopWindow.show();
    }

    @Override
    public void setParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL type, Calendar beginTime, Calendar endTime,
                         int alarmLevel, int alarmStatus, DOAlarmPriority mDOAlarmRiority, DOAlarmCategory mDOAlarmCategory) {

        mAlarmfilterPopWindow.setParam(type,beginTime,endTime,alarmLevel,
                alarmStatus,mDOAlarmRiority,mDOAlarmCategory);
    }
}
