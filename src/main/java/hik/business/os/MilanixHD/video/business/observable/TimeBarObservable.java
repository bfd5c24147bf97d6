/*
 * Wraps a time bar update type in a new UpdateTimeBarEvent on each call and sends it to registered
 * observers through one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixHD.video.business.observable.param.UpdateTimeBarEvent;

import java.util.Observable;

/**
 * 操作缩放时间轴
 */

public class TimeBarObservable extends Observable {
    private static TimeBarObservable instance;

    public static synchronized TimeBarObservable getInstance() {
        if (null == instance) {
            instance = new TimeBarObservable();
        }
        return instance;
    }

    private TimeBarObservable() {}

    public void notifyTimeBar(UpdateTimeBarEvent.TYPE type) {
        UpdateTimeBarEvent updateTimeBarEvent = new UpdateTimeBarEvent();
        updateTimeBarEvent.type = type;
        // The flag is set only after the event is built; notifyObservers needs it to call any
        // observer.
        setChanged();
        notifyObservers(updateTimeBarEvent);
    }
}
