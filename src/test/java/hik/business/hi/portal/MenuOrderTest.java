/*
 * Checks that the menu page's order and hidden set survive a reopen of the main screen. It opens
 * the main activity and enters edit mode with the edit button. It then moves one menu, hides the
 * menu that ends up first and presses done. Finally it opens a second main activity and compares
 * its lists. Menus are compared by packageName only.
 */
package hik.business.hi.portal;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hik.business.hi.portal.main.MainActivity;
import hik.business.hi.portal.menu.presenter.MenuItem;
import hik.business.hi.portal.menu.view.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuOrderTest {
    @Before
    public void setUp() throws Exception {
        // The reset comes first, so that the login builds on fresh singletons.
        PortalTestReset.reset();
        // The main screen opens after a login: its Me page reads the session.
        hik.business.os.MilanixHD.me.MeTestSupport.login();
    }

    @After
    public void tearDown() {
        hik.business.os.MilanixHD.me.MeTestSupport.closeAll();
    }

    /**
     * Selects every tab whose text is "Menu" and returns the adapter of the ordered list, read
     * straight after the selection.
     */
    private MenuAdapter openMenuPage(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.hi_portal_main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Menu".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        RecyclerView list = activity.findViewById(R.id.menu_ordered_list);
        return (MenuAdapter) list.getAdapter();
    }

    /**
     * Keeps the order of the items, so two key lists are equal only when the menus are in the same
     * order.
     */
    private List<String> keys(List<MenuItem> items) {
        List<String> keys = new ArrayList<>();
        for (MenuItem item : items) {
            keys.add(item.packageName);
        }
        return keys;
    }

    @Test
    public void reorderedAndHiddenMenusAreKept() {
        MainActivity activity = hik.business.os.MilanixHD.me.MeTestSupport.openMain();
        MenuAdapter adapter = openMenuPage(activity);
        List<String> listed = keys(adapter.getOrderedItems());
        // The module's proxy lists seven menus, in its order; the two of an access platform have no page here.
        assertEquals(java.util.Arrays.asList("os_hcm_HDMenu_LogicalResource", "os_hcm_HDMenu_View", "os_hcm_HDMenu_Alarm",
                "os_hcm_HDMenu_Retrieve", "os_hcm_HDMenu_VideoAnalysis"), listed);
        // The edit button shows while the Menu page is up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hi_portal_main_edit).getVisibility());

        activity.findViewById(R.id.hi_portal_main_edit).performClick();
        assertTrue(adapter.isEditMode());
        // Moves the item at position 0 to position 2.
        adapter.onItemMove(0, 2);
        List<MenuItem> ordered = adapter.getOrderedItems();
        // Whatever menu is first after the move becomes the hidden one: it is flagged, taken out
        // of the ordered list and handed over as the only hidden item.
        MenuItem hidden = ordered.get(0);
        hidden.hidden = true;
        List<MenuItem> hiddenItems = new ArrayList<>();
        hiddenItems.add(hidden);
        ordered.remove(0);
        adapter.setMenus(new ArrayList<>(ordered), hiddenItems);
        adapter.setEditMode(true);
        // The order that done is expected to save is read back from the adapter after the lists
        // are replaced.
        List<String> expected = keys(adapter.getOrderedItems());
        activity.findViewById(R.id.hi_portal_main_done).performClick();

        // The second main activity opens without any reset, so its menu page shows whatever the
        // first one left stored.
        MainActivity again = hik.business.os.MilanixHD.me.MeTestSupport.openMain();
        MenuAdapter reopened = openMenuPage(again);
        assertEquals(expected, keys(reopened.getOrderedItems()));
        assertEquals(hidden.packageName, reopened.getHiddenItems().get(0).packageName);
        // Five listed menus minus the one hidden leave 4.
        assertEquals(4, reopened.getOrderedItems().size());
    }
}
