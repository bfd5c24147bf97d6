/*
 * Process-wide Observable singleton that passes a DOAlarmPriority to every registered
 * java.util.Observer.
 */
package hik.business.os.MilanixHD.alarm.business;

import com.milanix.sdk.domain.DOAlarmPriority;

import java.util.Observable;

/**
 * 告警状态改变引起的等级刷新
 *
 */
public class AlarmProcessPriorityChangeObserval extends Observable {

    private static AlarmProcessPriorityChangeObserval mInstance;

    private AlarmProcessPriorityChangeObserval(){

    }

    public static synchronized AlarmProcessPriorityChangeObserval getInstance() {
        if (mInstance == null) {
            mInstance = new AlarmProcessPriorityChangeObserval();
        }
        return mInstance;
    }

    public void notifyStatusChange(DOAlarmPriority priority) {
        // setChanged must come first; without it, notifyObservers does not notify anyone.
        setChanged();
        notifyObservers(priority);
    }

}
