/*
 * Tests LoginHDActivity's own handling before any login. A saved account entry appears in the
 * saved list, and clicking it fills the address, port, user, password and https fields. Tapping
 * login with missing or bad fields shows one message per field, in a fixed order, and starts
 * nothing. PortalTestReset runs and a fresh screen opens before each test.
 */
package hik.business.hi.portal;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.business.hi.portal.login.view.LoginHDActivity;
import hik.business.hi.portal.storage.PortalPreferences;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private LoginHDActivity activity;

    @Before
    public void setUp() throws Exception {
        PortalTestReset.reset();
        activity = Robolectric.buildActivity(LoginHDActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks login and reads the message text at once; the refusals checked here appear without
     * any waiting.
     */
    private String loginAndReadMessage() {
        activity.findViewById(R.id.hi_portal_login_button).performClick();
        return ((TextView) activity.findViewById(R.id.hi_portal_login_message)).getText().toString();
    }

    @Test
    public void aSavedAccountFillsTheFields() {
        // A second screen is built after saving, so its list shows the entry.
        PortalPreferences.getInstance().setUserLoginInfo(new ArrayList<>(Collections.singletonList(
                new SavedUserEntry("https://127.0.0.3:443", "admin", "secret", true))));
        activity = Robolectric.buildActivity(LoginHDActivity.class).setup().get();
        LinearLayout saved = activity.findViewById(R.id.hi_portal_login_saved_list);
        // The entry reads as user @ address.
        assertEquals("admin @ https://127.0.0.3:443", ((TextView) saved.getChildAt(0)).getText().toString());

        saved.getChildAt(0).performClick();

        assertEquals("127.0.0.3", text(R.id.hi_portal_login_address));
        assertEquals("443", text(R.id.hi_portal_login_port));
        assertEquals("admin", text(R.id.hi_portal_login_user_name));
        assertEquals("secret", text(R.id.hi_portal_login_password));
        assertTrue(((CheckBox) activity.findViewById(R.id.hi_portal_login_https)).isChecked());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirMessage() {
        // Fields are checked in order: address, port, user name, password; the message names the
        // first one that is empty or bad.
        assertEquals("Please enter the server address.", loginAndReadMessage());

        type(R.id.hi_portal_login_address, "127.0.0.3");
        assertEquals("Please enter a port from 1 to 65535.", loginAndReadMessage());

        // 70000 is above 65535 and gets the same message as an empty port.
        type(R.id.hi_portal_login_port, "70000");
        assertEquals("Please enter a port from 1 to 65535.", loginAndReadMessage());

        type(R.id.hi_portal_login_port, "443");
        assertEquals("Please enter the user name.", loginAndReadMessage());

        type(R.id.hi_portal_login_user_name, "admin");
        assertEquals("Please enter the password.", loginAndReadMessage());
        // A refused login leaves the screen where it is.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
