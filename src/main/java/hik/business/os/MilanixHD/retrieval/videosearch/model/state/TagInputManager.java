/*
 * Shares one Observable through getInstance. It sends the tag name string itself as the update
 * argument, not wrapped in a map.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.model.state;

import java.util.Observable;

/**
 * Broadcasts the tag name typed for a tag search.
 */
public class TagInputManager extends Observable {
    private static TagInputManager instance;

    public static TagInputManager getInstance() {
        if (instance == null) {
            synchronized (TagInputManager.class) {
                instance = new TagInputManager();
            }
        }
        return instance;
    }

    public void setTagName(String name) {
        // If the changed flag is not set first, notifyObservers sends nothing.
        setChanged();
        notifyObservers(name);
    }
}
