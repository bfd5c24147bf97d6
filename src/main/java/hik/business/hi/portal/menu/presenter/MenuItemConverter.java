/*
 * Turns the framework's menus into portal menu items by looking up resources by name in the app's
 * own package. A null list gives an empty list.
 */
package hik.business.hi.portal.menu.presenter;

import android.content.Context;
import android.content.res.Resources;

import hik.common.hi.framework.manager.HiMenuManager;
import hik.common.hi.framework.menu.entity.HiMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架菜单转为门户菜单项：菜单键为 packageName，标题为同名字符串资源，图标为菜单图片同名资源。
 * A menu whose module gives no page for the project type is left out.
 */
public class MenuItemConverter {
    public List<MenuItem> convert(List<HiMenu> menus, Context context) {
        List<MenuItem> items = new ArrayList<>();
        if (menus == null) {
            return items;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        for (HiMenu menu : menus) {
            // Menus for which the menu manager returns no fragment are skipped.
            if (HiMenuManager.getInstance().getMenuFragment(menu.getKey()) == null) {
                continue;
            }
            MenuItem item = new MenuItem();
            item.packageName = menu.getKey();
            // getIdentifier returns 0 when no string has that name, so titleResId may be 0.
            item.titleResId = resources.getIdentifier(menu.getKey(), "string", packageName);
            int icon = resources.getIdentifier(menu.getImage(), "drawable", packageName);
            // Drawable is tried first, then mipmap; an image found only as a mipmap gets the
            // mipmap id, and 0 if neither exists.
            item.iconResId = icon != 0 ? icon : resources.getIdentifier(menu.getImage(), "mipmap", packageName);
            items.add(item);
        }
        return items;
    }
}
