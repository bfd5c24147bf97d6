package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Announces that a new record search starts, so that views showing search results reset.
 */
public class RecordSearchManager extends Observable {
    private static RecordSearchManager instance;

    public static synchronized RecordSearchManager getInstance() {
        if (null == instance) {
            instance = new RecordSearchManager();
        }
        return instance;
    }

    private RecordSearchManager() {}

    public void search() {
        setChanged();
        notifyObservers();
    }
}
