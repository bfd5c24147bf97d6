/*
 * Holds the six tile background selectors that both adapters cycle through, by position modulo the
 * array length, for any menu item that has no background yet.
 */
package hik.business.hi.portal.menu;

import hik.business.hi.portal.R;

/**
 * 菜单背景管理类
 *
 */

public class MenuBackgrounds {
    public static int[] backgrounds = new int[]{
            R.drawable.hi_portal_menu_item_bg_selector_00acb9,
            R.drawable.hi_portal_menu_item_bg_selector_0f77af,
            R.drawable.hi_portal_menu_item_bg_selector_ffb917,
            R.drawable.hi_portal_menu_item_bg_selector_ff8521,
            R.drawable.hi_portal_menu_item_bg_selector_00b587,
            R.drawable.hi_portal_menu_item_bg_selector_f4624c
    };
}
