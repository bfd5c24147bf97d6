package hik.business.os.MilanixMobile.core;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects from one screen to the next under a key, in place of intent extras. Reading an
 * entry takes it out, so a screen gets only what was put for it since the last read; a reader
 * that shares the entry with a later screen puts it back.
 */
public class ComponentHub {

    private static ComponentHub instance;

    private final Map<String, Object> data = new HashMap<>();

    private ComponentHub() {
    }

    public static synchronized ComponentHub getInstance() {
        if (instance == null) {
            instance = new ComponentHub();
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Returns the entry under the key and removes it; null when there is none.
     */
    public synchronized Object get(String key) {
        return data.remove(key);
    }

    public void putData(String key, Object value) {
        put(key, value);
    }

    public Object getData(String key) {
        return get(key);
    }

    public Object getValue(String key) {
        return get(key);
    }

    /**
     * Registers a view that a later screen updates; it is read through ViewCache.
     */
    public void register(String key, View view) {
        ViewCache.getInstance().put(key, view);
    }
}
