/*
 * A lazily built singleton `Observable` whose no-argument `notifyObservers` marks it changed
 * first, so each call reaches registered observers.
 */
package hik.business.os.MilanixHD.view.resource.observer;

import java.util.Observable;

/**
 * Tells the favourites screen that the shared favourite selection (ResourceSelection) changed.
 */
public class ResourceObservable extends Observable {

    private static ResourceObservable instance;

    private ResourceObservable() {
    }

    public static synchronized ResourceObservable getInstance() {
        if (instance == null) {
            instance = new ResourceObservable();
        }
        return instance;
    }

    @Override
    public void notifyObservers() {
        // Without `setChanged`, `Observable.notifyObservers` does nothing.
        setChanged();
        super.notifyObservers();
    }
}
