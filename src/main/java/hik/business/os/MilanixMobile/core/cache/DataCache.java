/*
 * Holds a process-wide list of cached objects behind a lazily created singleton; clear() empties
 * that list.
 */
package hik.business.os.MilanixMobile.core.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类名称：DataCache</p>
 * <p>描述：数据缓存类</p>
 */
public class DataCache {

    private List<Object> items;
    private static DataCache instance;

    /**
     * Synchronized so that two threads cannot create separate instances on first access; the
     * public constructor still allows other instances.
     */
    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public DataCache() {
        items = new ArrayList<Object>();
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }
}
