// Stand-in for the module framework's interface (hik.common.hi.framework, outside code): a module
// gives the page (fragment) and tab title of each of its menus.
package hik.common.hi.framework.menu.interfaces;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public interface IHiMenuDelegateV2 {
    Fragment getMenuFragment(String menuKey);

    View getMenuTitle(Context context, String menuKey);

    boolean startMenuActivity(Context context, String menuKey);
}
