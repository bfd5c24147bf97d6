/*
 * Control for the top-level alarm fragment: it handles item, filter, account and event-trigger
 * clicks, receives confirmed filter settings, refreshes acknowledge and mark status in the list,
 * and updates the filter and event icons.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

import java.util.Calendar;

/**
 * @describe: Alarm fragment control
 */

public interface IAlarmFragmentControl {
    void finish();

    void onDestory();

    /**
     * alarm item click event
     */
    void onClickAlarm(AlarmDetail alarmDetail);

    /**
     * Receives the seven filter values in the same order as IAlarmFilterControl.onOKButtonClick,
     * with status and markStatus as ints.
     */
    void onConfirmFilterParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL curTimeInterval, Calendar startTime, Calendar endTime, int status, int markStatus, DOAlarmPriority alarmPriority, DOAlarmCategory alarmCategory);

    void onAccountClick();

    void onClickFilter();

    void updateListAcknowledgeStatus();

    void updateListMarkStatus();

    void updateFilterIcon(boolean hasFilter);

    void onClickEventTrigger();

    void updateEventIcon(boolean triggered);

    boolean canTriggerCustomEvent();
}
