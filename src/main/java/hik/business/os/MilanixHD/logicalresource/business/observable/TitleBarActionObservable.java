package hik.business.os.MilanixHD.logicalresource.business.observable;

import java.util.Observable;

/**
 * Hands a title bar action of the resources tab to the tab presenter.
 */
public class TitleBarActionObservable extends Observable {

    private static TitleBarActionObservable instance;

    private TitleBarActionObservable() {
    }

    public static synchronized TitleBarActionObservable getInstance() {
        if (instance == null) {
            instance = new TitleBarActionObservable();
        }
        return instance;
    }

    public void notifyAction(hik.business.os.MilanixHD.logicalresource.constant.TitleBarAction action) {
        setChanged();
        notifyObservers(action);
    }
}
