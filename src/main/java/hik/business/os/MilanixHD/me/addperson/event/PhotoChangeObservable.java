package hik.business.os.MilanixHD.me.addperson.event;

import java.util.Observable;

/**
 * Tells the collect page and the camera page that a new face photo (its file path) is ready.
 */
public class PhotoChangeObservable extends Observable {
    private static final PhotoChangeObservable INSTANCE = new PhotoChangeObservable();

    public static PhotoChangeObservable getInstance() {
        return INSTANCE;
    }

    public void notifyPhotoChanged(String path) {
        setChanged();
        notifyObservers(path);
    }
}
