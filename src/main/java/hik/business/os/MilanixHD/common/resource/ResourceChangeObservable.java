package hik.business.os.MilanixHD.common.resource;

import java.util.Observable;

/**
 * Tells that the resource picker (LogicalResourceDialogFragment) confirmed a new selection;
 * the argument is the picker's select mode (Integer), so each page acts on its own picks.
 */
public class ResourceChangeObservable extends Observable {

    private static ResourceChangeObservable instance;

    private ResourceChangeObservable() {
    }

    public static synchronized ResourceChangeObservable getInstance() {
        if (instance == null) {
            instance = new ResourceChangeObservable();
        }
        return instance;
    }

    public void notifyChanged(int selectMode) {
        setChanged();
        notifyObservers(selectMode);
    }
}
