/*
 * Control for the alarm filter panel. It toggles visibility, loads the category and priority
 * choices, and passes filter settings as one set of seven values: the time interval, start and
 * end, the affirm and mark status positions, the priority and the category.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;

import java.util.Calendar;

/**
 * @describe:alarm filter control
 */

public interface IAlarmFilterControl {

    /**
     * show alarm filter view or hide
     */
    void showOrHide();

    void setVisible(boolean visible);

    void getCategoryData();

    void getProprityData();

    void onOKButtonClick(AlarmFilterTimeChooseViewModule.TIME_INTERVAL mCurTimeType, Calendar startTime,
                         Calendar endTime, int affirmStatusPosition, int markStatusPosition,
                         DOAlarmPriority mPriority, DOAlarmCategory category);

    /**
     * Takes the same seven values as onOKButtonClick, without the confirming click.
     */
    void setParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL mCurTimeType, Calendar startTime,
                  Calendar endTime, int affirmStatusPosition, int markStatusPosition,
                  DOAlarmPriority mPriority, DOAlarmCategory category);
}
