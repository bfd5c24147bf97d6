/*
 * Passes a Calendar to every registered observer through one shared, lazily created instance
 * obtained from getInstance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Calendar;
import java.util.Observable;

public class CalendarObservable extends Observable {
    private static CalendarObservable instance;

    public static synchronized CalendarObservable getInstance() {
        if (null == instance) {
            instance = new CalendarObservable();
        }
        return instance;
    }

    private CalendarObservable() {}

    public void notifyCalendar(Calendar calendar) {
        // Observers all get this same Calendar reference, so a change made by one is seen by the
        // rest.
        setChanged();
        notifyObservers(calendar);
    }
}
