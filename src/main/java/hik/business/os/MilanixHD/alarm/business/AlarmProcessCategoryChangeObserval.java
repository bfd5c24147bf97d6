/*
 * Process-wide Observable singleton that passes a DOAlarmCategory to every registered
 * java.util.Observer.
 */
package hik.business.os.MilanixHD.alarm.business;

import com.milanix.sdk.domain.DOAlarmCategory;

import java.util.Observable;

/**
 * 告警状态改变引起的分类刷新
 *
 */
public class AlarmProcessCategoryChangeObserval extends Observable {

    private static AlarmProcessCategoryChangeObserval mInstance;

    private AlarmProcessCategoryChangeObserval(){

    }

    public static synchronized AlarmProcessCategoryChangeObserval getInstance() {
        if (mInstance == null) {
            mInstance = new AlarmProcessCategoryChangeObserval();
        }
        return mInstance;
    }

    public void notifyCategoryChange(DOAlarmCategory category) {
        // setChanged must come first; without it, notifyObservers does not notify anyone.
        setChanged();
        notifyObservers(category);
    }

}
