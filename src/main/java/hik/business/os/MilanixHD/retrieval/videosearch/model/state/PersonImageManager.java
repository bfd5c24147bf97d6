package hik.business.os.MilanixHD.retrieval.videosearch.model.state;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Broadcasts the person picked for a face search: name and image under the keys name and image.
 */
public class PersonImageManager extends Observable {
    private static PersonImageManager instance;

    public static PersonImageManager getInstance() {
        if (instance == null) {
            synchronized (PersonImageManager.class) {
                instance = new PersonImageManager();
            }
        }
        return instance;
    }

    public void setPerson(String name, Bitmap image) {
        setChanged();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("image", image);
        notifyObservers(map);
    }
}
