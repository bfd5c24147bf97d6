/*
 * Wraps the chosen code in a map and sends it to the Observers of one shared instance. Listeners
 * read it with get("stream_storage_type") and cast it to Integer.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.model.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Broadcasts the chosen stream and storage code (0 to 3) under the key stream_storage_type.
 */
public class StreamStorageManager extends Observable {
    private static StreamStorageManager instance;

    public static StreamStorageManager getInstance() {
        if (instance == null) {
            synchronized (StreamStorageManager.class) {
                instance = new StreamStorageManager();
            }
        }
        return instance;
    }

    /**
     * The 0 to 3 range is not checked; any int is passed on.
     */
    public void setStorageType(int type) {
        setChanged();
        // A new map is built on each call, so a map kept by an Observer is not changed by later
        // calls.
        Map<String, Object> map = new HashMap<>();
        map.put("stream_storage_type", type);
        notifyObservers(map);
    }
}
