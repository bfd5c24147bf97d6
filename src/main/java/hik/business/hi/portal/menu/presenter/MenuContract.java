/*
 * Defines the two sides of the menu screen: the presenter loads and saves the visible and hidden
 * lists, and the view shows them and leaves edit mode.
 */
package hik.business.hi.portal.menu.presenter;

import android.content.Context;

import java.util.List;

/**
 * 应用菜单页面MVP协议类
 *
 */
public interface MenuContract {
    interface View2 {

        void showMenus(List<MenuItem> orderedItems, List<MenuItem> hiddenItems);

        void exitEditMode();

        Context getContext();

    }

    interface Presenter {

        void loadMenus();

        void saveMenus(List<MenuItem> orderedItems, List<MenuItem> hiddenItems);

    }
}
