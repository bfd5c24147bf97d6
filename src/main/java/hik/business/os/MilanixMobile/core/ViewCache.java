package hik.business.os.MilanixMobile.core;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Views registered under a key (through ComponentHub.register) for a later screen to update. The
 * views are held weakly, so a closed screen's views are not kept alive.
 */
public class ViewCache {

    private static ViewCache instance;

    private final Map<String, WeakReference<View>> views = new HashMap<>();

    private ViewCache() {
    }

    public static synchronized ViewCache getInstance() {
        if (instance == null) {
            instance = new ViewCache();
        }
        return instance;
    }

    public synchronized void put(String key, View view) {
        views.put(key, new WeakReference<>(view));
    }

    /**
     * Returns the view registered under the key, or null when none is or it is gone.
     */
    public synchronized View getView(String key) {
        WeakReference<View> ref = views.get(key);
        return ref == null ? null : ref.get();
    }
}
