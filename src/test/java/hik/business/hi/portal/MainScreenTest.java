/*
 * Checks the main screen under Robolectric after a login. setUp resets the portal singletons, logs
 * in and opens the main activity. Each test then drives the activity's tab strip through select
 * and reads the views that the shown page puts on screen. tearDown closes what setUp opened.
 */
package hik.business.hi.portal;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hik.business.hi.portal.main.MainActivity;
import hik.business.os.MilanixHD.ScreenTestSupport;
import hik.business.os.MilanixHD.me.MeTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The main screen's tabs, the shown page's title bar and the menu page's tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        // The reset has to come before login and openMain, or it would clear the state that they
        // have just set up.
        PortalTestReset.reset();
        MeTestSupport.login();
        activity = MeTestSupport.openMain();
        tabs = activity.findViewById(R.id.hi_portal_main_tabs);
    }

    @After
    public void tearDown() {
        MeTestSupport.closeAll();
    }

    /**
     * Selects every tab whose text equals name; when none matches, no tab changes but the looper
     * still runs.
     */
    private void select(String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Runs the work posted by the tab selection, so the page switch is done before the caller
        // reads any views.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachTabShowsItsMenusNameAndTheShownPageItsWholeTitleBar() {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab shows plain text, with no custom view of its own.
            assertNull(tabs.getTabAt(i).getCustomView());
        }
        select("Searches");
        ViewGroup title = activity.findViewById(R.id.hi_portal_main_page_title);
        // The Searches page puts its own TabLayout, with three tabs, into the main title bar.
        assertNotNull(title.findViewById(hik.business.os.MilanixHD.R.id.retrieval_tab));
        assertEquals(3, ((TabLayout) title.findViewById(hik.business.os.MilanixHD.R.id.retrieval_tab)).getTabCount());
        select("Menu");
        // The Menu page hides the whole title bar rather than leaving it empty.
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void aTapOnAMenuTileOpensItsPage() throws Exception {
        select("Menu");
        View tile = ScreenTestSupport.withText(activity.findViewById(R.id.menu_ordered_list), "Alarms");
        // The view found by its text may be a label inside the tile, so this climbs to the first
        // clickable ancestor.
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ShadowLooper.idleMainLooper();
        // A tap on a tile switches the selected tab to that menu, so the selected tab's text is
        // "Alarms".
        assertEquals("Alarms", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }
}
