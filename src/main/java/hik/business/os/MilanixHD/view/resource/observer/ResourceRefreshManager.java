package hik.business.os.MilanixHD.view.resource.observer;

import java.util.Observable;

/**
 * Hands the favourites screen's edit switch (a Boolean) to its resource pages.
 */
public class ResourceRefreshManager extends Observable {

    private static ResourceRefreshManager instance;

    private ResourceRefreshManager() {
    }

    public static synchronized ResourceRefreshManager getInstance() {
        if (instance == null) {
            instance = new ResourceRefreshManager();
        }
        return instance;
    }

    public void setChecked(boolean checked) {
        setChanged();
        notifyObservers(checked);
    }
}
