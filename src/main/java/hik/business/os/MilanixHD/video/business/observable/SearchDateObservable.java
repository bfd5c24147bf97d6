/*
 * Sends the chosen search day to the observers of one shared observable that is built on first
 * use.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Calendar;

import java.util.Observable;

/**
 * Carries the day chosen for a record search (a Calendar).
 */
public class SearchDateObservable extends Observable {
    private static SearchDateObservable instance;

    public static synchronized SearchDateObservable getInstance() {
        if (null == instance) {
            instance = new SearchDateObservable();
        }
        return instance;
    }

    private SearchDateObservable() {}

    public void notifySearchDate(Calendar date) {
        // The Calendar is passed as is, so observers receive the same object the caller holds.
        setChanged();
        notifyObservers(date);
    }
}
