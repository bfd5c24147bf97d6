/*
 * Shares one Observable through getInstance and hands the owner string, unchanged and possibly
 * null or empty, to each Observer.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.store;

import java.util.Observable;

/**
 * Broadcasts the entered vehicle owner to its Observers.
 */
public class OwnerStore extends Observable {
    private static OwnerStore instance;

    public static OwnerStore getInstance() {
        if (instance == null) {
            synchronized (OwnerStore.class) {
                instance = new OwnerStore();
            }
        }
        return instance;
    }

    public void publishOwner(String value) {
        // Without this call, notifyObservers would reach no Observer.
        setChanged();
        notifyObservers(value);
    }
}
