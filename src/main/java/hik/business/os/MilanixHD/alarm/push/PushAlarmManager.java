/*
 * Contract for a push-alarm holder that shows a PushMessage and reports the latest one, keeps an
 * add, remove and clear list of AlarmDetail entries returned as an ArrayList, and can start, stop
 * and report polling.
 */
package hik.business.os.MilanixHD.alarm.push;

import hik.business.os.MilanixMobile.core.model.control.PushMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

import java.util.ArrayList;

public interface PushAlarmManager {
    /**
     * 展示推送消息
     */
    void showPushMessage(PushMessage pushMessage);

    void addAlarm(AlarmDetail alarmInfo);

    PushMessage getLatestPush();

    void removeAlarm(AlarmDetail alarmInfo);

    void clearAlarms();

    ArrayList<AlarmDetail> getAlarms();

    void startPolling();

    void stopPolling();

    boolean isPolling();
}
