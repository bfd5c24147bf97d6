package hik.business.os.MilanixHD.logicalresource.business.observable;

import java.util.Observable;

/**
 * Tells the title bar that the selection of the resources tab changed.
 */
public class SelectionChangeObservable extends Observable {

    private static SelectionChangeObservable instance;

    private SelectionChangeObservable() {
    }

    public static synchronized SelectionChangeObservable getInstance() {
        if (instance == null) {
            instance = new SelectionChangeObservable();
        }
        return instance;
    }

    public void notifySelectionChanged() {
        setChanged();
        notifyObservers();
    }
}
