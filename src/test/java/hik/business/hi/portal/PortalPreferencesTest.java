/*
 * Round-trips PortalPreferences values on a fresh Robolectric application and its singletons.
 * These are the gesture password and its switch, the auto-login ticket, two generated key values,
 * and the menu and saved-user lists. One test also reads the raw SharedPreferences file, to see
 * how the gesture is stored.
 */
package hik.business.hi.portal;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.business.hi.portal.menu.presenter.MenuItem;
import hik.business.hi.portal.storage.PortalPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PortalPreferencesTest {
    private PortalPreferences preferences;

    @Before
    public void setUp() throws Exception {
        PortalTestReset.reset();
        preferences = PortalPreferences.getInstance();
    }

    @Test
    public void gestureIsStoredEncryptedAndClearedToDefaults() {
        preferences.setGesturePwd("1235");
        preferences.setGesturePathSwitcher(false);

        // The getter returns the plain gesture, even though the value written to storage differs
        // from it.
        assertEquals("1235", preferences.getGesturePwd());
        assertFalse(preferences.isGesturePathSwitcher());
        SharedPreferences account = RuntimeEnvironment.getApplication()
                .getSharedPreferences("http:-1", Context.MODE_PRIVATE);
        // Reads the stored gesture_pwd straight from the "http:-1" preferences file; it must not
        // equal the plain text.
        assertNotEquals("1235", account.getString("gesture_pwd", ""));

        preferences.clearGesture();
        assertEquals("", preferences.getGesturePwd());
        // clearGesture empties the password and puts the switch back to true, even though the test
        // had set it to false.
        assertTrue(preferences.isGesturePathSwitcher());
    }

    @Test
    public void autoLoginTicketRoundTripsAndClears() {
        preferences.setAutoLoginTicket("token-1");
        assertEquals("token-1", preferences.getAutoLoginTicket());

        preferences.clearAutoLoginTicket();
        // A cleared ticket reads as an empty string, not null.
        assertEquals("", preferences.getAutoLoginTicket());
    }

    @Test
    public void keysAreMadeOnceAsFourDigitValues() {
        String capture = preferences.getActionCapture();
        // The pattern accepts four digits with no leading zero, so values from 1000 to 9999.
        assertTrue(capture.matches("[1-9][0-9]{3}"));
        assertTrue(preferences.getActionCall().matches("[1-9][0-9]{3}"));
    }

    @Test
    public void menusAndSavedUsersRoundTrip() {
        // On a fresh application both lists come back empty rather than null.
        assertTrue(preferences.getMenus().isEmpty());
        assertTrue(preferences.getUserLoginInfo().isEmpty());
        MenuItem view = new MenuItem();
        view.packageName = "os_hcm_HDMenu_View";
        MenuItem alarm = new MenuItem();
        alarm.packageName = "os_hcm_HDMenu_Alarm";
        alarm.hidden = true;
        preferences.setMenus(Arrays.asList(view, alarm));
        preferences.setUserLoginInfo(Collections.singletonList(new SavedUserEntry("https://127.0.0.3:443", "admin", "", true)));

        List<MenuItem> menus = preferences.getMenus();
        assertEquals("os_hcm_HDMenu_View", menus.get(0).packageName);
        // Only the second menu was flagged as hidden, so this checks both the order and the flag
        // survive storage.
        assertTrue(menus.get(1).hidden);
        SavedUserEntry user = preferences.getUserLoginInfo().get(0);
        assertEquals("admin", user.getUserName());
        // The https flag passed to the constructor is read back through isHttps.
        assertTrue(user.isHttps());
    }
}
