/*
 * Narrow handle on the alarm filter panel that only shows or hides it and loads a filter setting,
 * using the same seven values as IAlarmFilterControl.setParam.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;

import java.util.Calendar;

/**
 * @describe: alarm filter view proxy
 */

public interface IAlarmFilterControlProxy {
    /**
     * show alarm filter view or hide
     */
    void showOrHide();

    void setParam(
            AlarmFilterTimeChooseViewModule.TIME_INTERVAL mCurTimeType,
            Calendar startTime,
            Calendar endTime,
            int affirmStatusPosition,
            int markStatusPosition,
            DOAlarmPriority mPriority,
            DOAlarmCategory category);

}
