/*
 * Builds the two menu lists from the configured menus and the saved user layout, then persists the
 * user's edits. loadMenus converts the configured menus and keeps each saved item whose name still
 * ends with a configured one. It splits those by their hidden flag in saved order and appends
 * every configured menu not yet covered to the visible list. saveMenus stores both lists as one
 * and asks the view to leave edit mode.
 */
package hik.business.hi.portal.menu.presenter;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.common.hi.framework.manager.HiMenuManager;
import hik.common.hi.framework.menu.entity.HiMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义菜单展示逻辑
 *
 */
public class MenuPresenter implements MenuContract.Presenter {

    private final MenuContract.View2 view;
    private final MenuItemConverter converter;

    public MenuPresenter(MenuContract.View2 view) {
        this.view = view;
        this.converter = new MenuItemConverter();
    }

    /**
     * Checks from the saved side: target matches when its name ends with some entry's name.
     */
    private boolean containsMatch(List<MenuItem> data, MenuItem target) {
        if (data == null || data.isEmpty() || target == null) {
            return false;
        }
        for (MenuItem item : data) {
            if (target.matches(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any entry in data matches target, with the entry on the matching side.
     */
    private boolean anyEntryMatches(List<MenuItem> data, MenuItem target) {
        if (target == null) {
            return false;
        }
        for (MenuItem item : data) {
            if (item.matches(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载菜单逻辑
     */
    @Override
    public void loadMenus() {
        List<HiMenu> muenus = PortalConfig.getInstance().getMenuList();
        if (muenus == null || muenus.size() == 0) { // 如果配置中的菜单数据为空，则使用原始菜单
            muenus = HiMenuManager.getInstance().getMenuArray();
        }
        // 将所有的菜单都放入进去
        List<MenuItem> allItems = this.converter.convert(muenus, this.view.getContext());
        // Saved items, not the converted ones, are what reach the view, so their stored hidden
        // flag and background survive a reload.
        List<MenuItem> items = PortalPreferences.getInstance().getMenus();
        List<MenuItem> ordered = new ArrayList<>();
        List<MenuItem> hidden = new ArrayList<>();

        // 将本地存储过的菜单放入进去
        for (MenuItem item : items) {
            if (!containsMatch(allItems, item)) {
                continue;
            }
            if (item.hidden) {
                hidden.add(item);
            } else {
                ordered.add(item);
            }
        }
        // 剩下未存储过的菜单，再放入显示列表
        for (MenuItem item : allItems) {
            // Example: a saved "x.video" already covers a configured "video", so that menu is not
            // added twice; with nothing saved, all configured menus show in config order.
            if (anyEntryMatches(ordered, item) || anyEntryMatches(hidden, item)) {
                continue;
            }
            ordered.add(item);
        }
        this.view.showMenus(ordered, hidden);
    }

    @Override
    public void saveMenus(List<MenuItem> orderedItems, List<MenuItem> hiddenItems) {
        // Hidden items follow the visible ones; each keeps its hidden flag, which loadMenus uses
        // to split them again.
        List<MenuItem> items = new ArrayList<>();
        items.addAll(orderedItems);
        items.addAll(hiddenItems);
        PortalPreferences.getInstance().setMenus(items);
        this.view.exitEditMode();
    }

}
