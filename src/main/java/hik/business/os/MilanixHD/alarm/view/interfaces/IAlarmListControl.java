/*
 * Control for the alarm list: it handles item clicks, loading more pages and refreshes, and holds
 * the current filter. setAlarmFilterParam writes the filter, and the getters below read it back
 * one value at a time. The request methods take a page step, or a flag for showing progress or
 * failure.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

import java.util.Calendar;

/**
 * @describe: Alarm list control interface
 */
public interface IAlarmListControl {
    /**
     * alarm list item click event
     *
     * @param alarmDetail alarm info
     */
    void onClickAlarmItem(AlarmDetail alarmDetail);

    /**
     * load more data
     */
    void addData();

    /**
     * set alarm filter param
     */
    void setAlarmFilterParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL curTimeType,
                             Calendar startTime, Calendar endTime,
                             int affirmStatus, int markStatus, DOAlarmPriority priority,
                             DOAlarmCategory category);


    void onResourceFresh();

    /**
     * notify data change
     */
    void notifyDataChange();

    void requestAlarm(PAGE_SERIAL commercial, boolean showFail);

    void requestAlarmRefresh(boolean needProgressDialog);

    /**
     * These getters mirror, in order, the seven values that setAlarmFilterParam takes.
     */
    AlarmFilterTimeChooseViewModule.TIME_INTERVAL getTimeInterval();

    Calendar getStartTime();

    Calendar getEndTime();

    int getAffirmStatus();

    int getMarkStatus();

    DOAlarmPriority getPriority();

    DOAlarmCategory getCategory();
}
