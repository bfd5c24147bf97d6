package hik.business.os.MilanixHD.alarm.view.interfaces;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @describe:abstract interface for alarm filter view module
 */

public interface IAlarmFilterViewModule{
    /**
     * @param control filter control module
     */
    void setControl(IAlarmFilterControl control);

    /**
     * Fills the category choices once category data has loaded. The list replaces what was shown
     * before.
     */
    void updateCategoryData(ArrayList<DOAlarmCategory> mCategoryList);
    /**
     * Fills the priority choices once priority data has loaded. The list replaces what was shown
     * before.
     */
    void updatePriorityData(ArrayList<DOAlarmPriority> mPriorityList);

    /**
     * setting alarm param to UI
     *
     * @param curTimeInterval time interval
     * @param startTime       start time
     * @param endTime         end time
     * @param state           alarm process state
     * @param markStatus      mark or not status
     * @param priority        alarm priority
     * @param category        alarm category
     */
    void setParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL curTimeInterval, Calendar startTime,
                  Calendar endTime, int state, int markStatus, DOAlarmPriority priority, DOAlarmCategory category);

    /**
     * show or hide the view
     */
    void setVisible(boolean visible);
}
