/*
 * Process-wide java.util.Observable that broadcasts each chosen time range. publish marks it
 * changed and hands observers a HashMap with the keys time_filter_interval, start_time, end_time
 * and from, where from is boxed as an Integer.
 */
package hik.business.os.MilanixHD.retrieval.common.state;

import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 获取时间选择的总线，包含时间选择的类型和当前选择时间
 */
public class TimeFilterObservable extends Observable {
    private static TimeFilterObservable instance;

    public static TimeFilterObservable getInstance() {
        if (instance == null) {
            synchronized (TimeFilterObservable.class) {
                instance = new TimeFilterObservable();
            }
        }
        return instance;
    }

    public void publish(TIME_FILTER_INTERVAL interval, Calendar startTime, Calendar endTime,
                        int from) {
        // 通知总线被观察者发生了改变
        this.setChanged();
        // The setChanged call just before this is required, since Observable.notifyObservers
        // delivers nothing unless the object is marked changed.
        Map<String, Object> params = new HashMap<>();
        params.put("time_filter_interval", interval);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("from", from);
        this.notifyObservers(params);
    }
}
