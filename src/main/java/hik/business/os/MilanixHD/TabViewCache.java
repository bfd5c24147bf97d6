/*
 * Process-wide map from a menu key to its tab title view. MenuDelegate.getMenuTitle fills it and
 * getTabView reads it. Putting a view under a key already in the map replaces the earlier view.
 */
package hik.business.os.MilanixHD;

import android.view.View;

import java.util.HashMap;

/**
 * 导航栏Tab的View的实例的缓存
 */

public class TabViewCache {
    private HashMap<String, View> tabViews;
    private static TabViewCache instance;

    private TabViewCache() {
        tabViews = new HashMap<>();
    }

    public static TabViewCache getInstance() {
        // The lock is taken on every call, not only when the instance is first created.
        synchronized (TabViewCache.class){
            if (instance == null) {
                instance = new TabViewCache();
            }
        }
        return instance;
    }

    /**
     * 模块的菜单列表中可返回的View
     *
     * @param menuKey 模块的编号
     * @return 通过key获取到的View
     */
    public View getTabView(String menuKey) {
        // Returns null for a key whose title has not been inflated yet.
        return tabViews.get(menuKey);
    }

    public void setTabView(String key, View view) {
        tabViews.put(key, view);
    }

}
