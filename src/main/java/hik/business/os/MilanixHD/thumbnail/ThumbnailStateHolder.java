package hik.business.os.MilanixHD.thumbnail;

import java.util.Observable;

/**
 * Whether active thumbnails are on. Its observers (the thumbnail controls) get the new state as a
 * Boolean each time the Me page's switch changes it.
 */
public class ThumbnailStateHolder extends Observable {
    private static final ThumbnailStateHolder INSTANCE = new ThumbnailStateHolder();

    public static ThumbnailStateHolder getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        setChanged();
        notifyObservers(enabled);
    }
}
