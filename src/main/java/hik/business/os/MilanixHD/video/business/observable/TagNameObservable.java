package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

/**
 * Carries a tag name typed in the tag name editor (a String).
 */
public class TagNameObservable extends Observable {
    private static TagNameObservable instance;

    public static synchronized TagNameObservable getInstance() {
        if (null == instance) {
            instance = new TagNameObservable();
        }
        return instance;
    }

    private TagNameObservable() {}

    public void setTagName(String tagName) {
        setChanged();
        notifyObservers(tagName);
    }
}
