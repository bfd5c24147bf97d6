/*
 * Shares one Observable through getInstance. Each publishMarkStatus call sends its int, boxed as
 * an Integer, as the update argument.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.store;

import java.util.Observable;

/**
 * Broadcasts the selected mark status (-1 all, 1 marked, 0 unmarked) to its Observers.
 */
public class MarkStatusStore extends Observable {
    private static MarkStatusStore instance;

    public static MarkStatusStore getInstance() {
        if (instance == null) {
            synchronized (MarkStatusStore.class) {
                instance = new MarkStatusStore();
            }
        }
        return instance;
    }

    /**
     * There is no range check, so any int reaches the Observers, not only -1, 0 and 1.
     */
    public void publishMarkStatus(int value) {
        setChanged();
        notifyObservers(value);
    }
}
