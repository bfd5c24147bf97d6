/*
 * Plain data for one menu tile; resource ids of zero mean unset, and the tile then falls back to
 * defaults.
 */
package hik.business.hi.portal.menu.presenter;

/**
 * 自定义菜单实体类
 *
 */
public class MenuItem {
    public String packageName;
    public int iconResId;
    public int summaryResId;
    public int titleResId;
    public int backgroundResId;
    public boolean hidden = false;  // 是否放在隐藏列表中

    /**
     * Suffix test on package names, so "a.video" matches "video" but not the reverse.
     */
    public boolean matches(MenuItem other) {
        return other != null && this.packageName.endsWith(other.packageName);
    }

}
