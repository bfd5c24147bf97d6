package hik.business.os.MilanixHD.logicalresource.business.observable;

import java.util.Observable;

/**
 * Asks the resources tab's title bar to return to its plain state.
 */
public class TitleResetObservable extends Observable {

    private static TitleResetObservable instance;

    private TitleResetObservable() {
    }

    public static synchronized TitleResetObservable getInstance() {
        if (instance == null) {
            instance = new TitleResetObservable();
        }
        return instance;
    }

    public void notifyReset() {
        setChanged();
        notifyObservers();
    }
}
