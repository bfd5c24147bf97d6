/*
 * Holds one shared Observable that forwards each person name passed to setPersonName to every
 * registered Observer.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.query.state;

import java.util.Observable;

/**
 * Broadcasts the entered person name filter to its Observers.
 */
public class PersonNameObservable extends Observable {
    private static PersonNameObservable instance;

    public static PersonNameObservable getInstance() {
        if (instance == null) {
            synchronized (PersonNameObservable.class) {
                instance = new PersonNameObservable();
            }
        }
        return instance;
    }

    public void setPersonName(String value) {
        // notifyObservers does nothing unless the changed flag is set, so setChanged must come
        // first; notifyObservers clears the flag again after notifying.
        setChanged();
        notifyObservers(value);
    }
}
