/*
 * Process-wide store for push state: a list of alarms, the latest push message and a one-shot
 * flag. startPolling only empties the alarm list, stopPolling sets the flag, and isPolling reads
 * and clears it, so isPolling returns true once after each stopPolling.
 */
package hik.business.os.MilanixHD.push.message;

import hik.business.os.MilanixHD.alarm.push.PushAlarmManager;
import hik.business.os.MilanixMobile.core.model.control.PushMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

import java.util.ArrayList;
import java.util.List;

public class PushMessageStore implements PushAlarmManager {

    /**
     * Alarm list without duplicates, returned to callers by getAlarms.
     */
    private List<AlarmDetail> listeners;

    private boolean alarmPending;

    private PushMessage pushMessage;

    private static PushAlarmManager instance;

    public static synchronized PushAlarmManager getInstance() {
        if (instance == null) {
            instance = new PushMessageStore();
        }

        return instance;
    }

    private PushMessageStore() {
        listeners = new ArrayList<>();
        alarmPending = false;
    }

    @Override
    public void showPushMessage(PushMessage mPushMessage) {
        pushMessage = mPushMessage;
    }

    @Override
    public void addAlarm(AlarmDetail alarm) {
        // contains compares by equals, so an alarm equal to one already stored is not added again.
        if (!listeners.contains(alarm)) {
            listeners.add(alarm);
        }
    }

    /**
     * 获取收到的最新的推送消息
     */
    @Override
    public PushMessage getLatestPush() {
        return pushMessage;
    }

    @Override
    public void removeAlarm(AlarmDetail alarm) {
        listeners.remove(alarm);
    }

    @Override
    public void clearAlarms() {
        // Only the latest message is cleared; the alarm list is left as it is.
        pushMessage = null;
    }

    @Override
    public ArrayList<AlarmDetail> getAlarms() {
        // Returns the live list rather than a copy, so changes made by the caller alter the store;
        // the cast holds because the constructor creates an ArrayList.
        return (ArrayList<AlarmDetail>) listeners;
    }

    @Override
    public void startPolling() {
        listeners.clear();
    }

    @Override
    public void stopPolling() {
        alarmPending = true;
    }

    @Override
    public boolean isPolling() {
        // For example, stopPolling followed by isPolling gives true, and a second isPolling gives
        // false.
        if (alarmPending) {
            alarmPending = false;
            return true;
        } else {
            return false;
        }
    }

}
