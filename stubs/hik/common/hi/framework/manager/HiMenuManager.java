// Stand-in for the module framework's menu manager (hik.common.hi.framework, outside code): the
// menus of every module, from their HiModuleInfo$$HiProxy, and each menu's page and tab title from
// the module's IHiMenuDelegateV2.
package hik.common.hi.framework.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import hik.common.hi.framework.menu.entity.HiMenu;
import hik.common.hi.framework.menu.interfaces.IHiMenuDelegateV2;
import hik.common.hi.framework.modulecompiler.info.MenuProxyInfo;
import hik.common.hi.framework.modulecompiler.proxy.IHiModuleInfoProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiMenuManager {
    private static HiMenuManager instance;
    /** Every module's menus, and the list handed out (which callers may filter). */
    private List<HiMenu> allMenus;
    private List<HiMenu> menus;
    private final Map<String, IHiMenuDelegateV2> menuDelegates = new HashMap<>();

    private HiMenuManager() {
    }

    public static synchronized HiMenuManager getInstance() {
        if (instance == null) {
            instance = new HiMenuManager();
        }
        return instance;
    }

    /** Reads the menus of every module again, in module order and then proxy order. */
    public synchronized void loadMenus() {
        HiModuleRegistry registry = HiModuleRegistry.getInstance();
        List<HiMenu> loaded = new ArrayList<>();
        for (String modulePackage : registry.getModulePackages()) {
            IHiModuleInfoProxy info = registry.getModuleInfo(modulePackage);
            if (info == null) {
                continue;
            }
            for (MenuProxyInfo menu : info.getMenuProxyInfoList()) {
                loaded.add(new HiMenu(menu.getMenuKey(), info.getModuleName(), modulePackage,
                        menu.getMenuImage(), menu.getMenuTabImage()));
            }
        }
        allMenus = loaded;
        menus = new ArrayList<>(loaded);
    }

    /** The menu list itself (loaded on first use); callers may filter it. */
    public synchronized List<HiMenu> getMenuArray() {
        if (menus == null) {
            loadMenus();
        }
        return menus;
    }

    public Fragment getMenuFragment(String menuKey) {
        IHiMenuDelegateV2 delegate = getMenuDelegate(menuKey);
        return delegate == null ? null : delegate.getMenuFragment(menuKey);
    }

    public View getMenuTitle(Context context, String menuKey) {
        IHiMenuDelegateV2 delegate = getMenuDelegate(menuKey);
        return delegate == null ? null : delegate.getMenuTitle(context, menuKey);
    }

    public boolean startMenuActivity(Context context, String menuKey) {
        IHiMenuDelegateV2 delegate = getMenuDelegate(menuKey);
        return delegate != null && delegate.startMenuActivity(context, menuKey);
    }

    private synchronized IHiMenuDelegateV2 getMenuDelegate(String menuKey) {
        HiMenu menu = findMenu(menuKey);
        if (menu == null) {
            return null;
        }
        String modulePackage = menu.getModulePackage();
        if (!menuDelegates.containsKey(modulePackage)) {
            String name = HiModuleRegistry.getInstance().getMenuDelegateName(modulePackage);
            menuDelegates.put(modulePackage, name == null ? null
                    : HiModuleRegistry.getInstance().newInstance(name, IHiMenuDelegateV2.class));
        }
        return menuDelegates.get(modulePackage);
    }

    /** The menu of the key, also when a caller filtered it out of the handed-out list. */
    private HiMenu findMenu(String menuKey) {
        if (menus == null) {
            loadMenus();
        }
        for (HiMenu menu : allMenus) {
            if (menu.getKey().equals(menuKey)) {
                return menu;
            }
        }
        return null;
    }
}
