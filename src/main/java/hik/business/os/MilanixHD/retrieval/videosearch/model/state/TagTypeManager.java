/*
 * Shares one Observable through getInstance. The tag type goes out inside a new HashMap, so
 * Observers cast the argument to Map and read tag_type.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.model.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Broadcasts the chosen tag type under the key tag_type.
 */
public class TagTypeManager extends Observable {
    private static TagTypeManager instance;

    public static TagTypeManager getInstance() {
        if (instance == null) {
            synchronized (TagTypeManager.class) {
                instance = new TagTypeManager();
            }
        }
        return instance;
    }

    public void setTagType(int type) {
        setChanged();
        Map<String, Object> map = new HashMap<>();
        // The int is boxed, so Observers get an Integer back from the map.
        map.put("tag_type", type);
        notifyObservers(map);
    }
}
