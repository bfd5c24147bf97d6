/*
 * Checks PortalLoginManager's login results and how it blanks saved passwords. The passwords are
 * held in PortalPreferences in two forms: a list of SavedUserEntry and a map from server address
 * to entries. Each test starts from reset singletons, and the preferences are seeded directly
 * before the manager is called.
 */
package hik.business.hi.portal;

import android.text.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.storage.PortalPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PortalLoginManagerTest {
    private PortalLoginManager manager;

    @Before
    public void setUp() throws Exception {
        PortalTestReset.reset();
        manager = PortalLoginManager.getInstance();
    }

    /** A login the platform refuses (through the host's login service) logs nothing in and clears nothing. */
    @Test
    public void aRefusedLoginLogsNothingInAndClearsNothing() {
        // Seeds a stored ticket, so the test can show that refused logins leave it in place.
        PortalPreferences.getInstance().setAutoLoginTicket("token");

        // Both the password login and the token login with the seeded ticket are refused.
        assertFalse(manager.login("127.0.0.1", 443, "admin", "wrong", "", true, true));
        assertFalse(manager.loginWithToken("127.0.0.1", 443, "admin", "token", true));
        assertFalse(manager.isLoggedIn());
        // The manager holds no token after the refusals, while the stored ticket still reads
        // "token".
        assertTrue(TextUtils.isEmpty(manager.getAutoLoginToken()));
        assertEquals("token", PortalPreferences.getInstance().getAutoLoginTicket());
    }

    @Test
    public void savedPasswordIsClearedOnlyForTheSameServerUserAndProtocol() {
        // Each of the other two entries differs from this one in a single respect: the user name,
        // or the scheme together with the https flag.
        SavedUserEntry same = new SavedUserEntry("https://127.0.0.3:443", "admin", "pw", true);
        SavedUserEntry otherUser = new SavedUserEntry("https://127.0.0.3:443", "guest", "pw", true);
        SavedUserEntry otherProtocol = new SavedUserEntry("http://127.0.0.3:443", "admin", "pw", false);
        PortalPreferences.getInstance().setUserLoginInfo(new ArrayList<>(Arrays.asList(same, otherUser, otherProtocol)));

        manager.clearSavedPassword("http://127.0.0.3:443", "admin", true);

        List<SavedUserEntry> saved = PortalPreferences.getInstance().getUserLoginInfo();
        // Entries are blanked in place rather than removed: the count stays 3 and the order is
        // kept.
        assertEquals(3, saved.size());
        assertEquals("", saved.get(0).getPassword());
        assertEquals("pw", saved.get(1).getPassword());
        assertEquals("pw", saved.get(2).getPassword());
    }

    @Test
    public void passwordInTheServerMapIsClearedForItsServerOnly() {
        Map<String, List<SavedUserEntry>> map = new HashMap<>();
        map.put("https://127.0.0.3:443", new ArrayList<>(Arrays.asList(new SavedUserEntry("https://127.0.0.3:443", "admin", "pw", true))));
        map.put("https://127.0.0.4:443", new ArrayList<>(Arrays.asList(new SavedUserEntry("https://127.0.0.4:443", "admin", "pw", true))));
        PortalPreferences.getInstance().setServerToUserLoginInfo(map);

        // The address is given as host:port with no scheme. With the flag true, the entry under
        // the https key for that host is blanked and the other server's entry keeps "pw".
        manager.clearPasswordInUserMap("127.0.0.3:443", "admin", true);

        Map<String, List<SavedUserEntry>> saved = PortalPreferences.getInstance().getServerToUserLoginInfo();
        assertEquals("", saved.get("https://127.0.0.3:443").get(0).getPassword());
        assertEquals("pw", saved.get("https://127.0.0.4:443").get(0).getPassword());
    }

    @Test
    public void anAddressTypedWithHttpLogsInOverHttps() {
        assertTrue(manager.login("http://127.0.0.1", 443, "admin", "Admin12345", "", false, true));
        assertTrue(manager.isLoggedIn());
        manager.logout();
    }
}
