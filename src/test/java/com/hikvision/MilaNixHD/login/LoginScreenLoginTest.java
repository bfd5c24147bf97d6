/*
 * Drives the portal's LoginHDActivity end to end. Helpers type address, port, user and password
 * into its fields, tick https, tap the login button and wait until the button is enabled again.
 * Setup clears the singleton instances of PortalPreferences, PortalLoginManager and PortalConfig
 * by reflection, hands PortalConfig a LoginErrorControl, and resets the session, Platform,
 * preferences and SDK before opening the screen. Tests then read the activities it starts, the
 * pages behind the main screen's tabs, its message and verify-code views, the password change, and
 * a remembered login followed by a new start. Teardown waits for portal- threads, logs out if
 * needed and resets Platform.
 */
package com.hikvision.MilaNixHD.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.standin.Platform;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.login.view.LoginHDActivity;
import hik.business.hi.portal.main.MainActivity;
import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.business.os.MilanixMobile.core.ControlModelFactory;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in from the portal's login screen goes through ServerClient and LoginInstance. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenLoginTest {
    /**
     * Opened fresh in each setup; every helper reads and writes its views.
     */
    private LoginHDActivity activity;

    @Before
    public void screenOpen() throws Exception {
        // Each of these classes keeps its shared object in a private static field named instance;
        // setting it to null by reflection drops whatever an earlier test left there.
        for (Class<?> type : new Class<?>[]{PortalPreferences.class, PortalLoginManager.class, PortalConfig.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // the host's login error control, as HostApplicationDelegate hands it to the portal
        PortalConfig.getInstance().setLoginErrorControl(new LoginErrorControl());
        // The session is released before Platform is reset, so no earlier login's session remains
        // when the screen opens.
        ServerSession.getInstance().release();
        Platform.reset();
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
        // setup() runs the activity through create, start and resume, so its views exist before
        // any helper touches them.
        activity = Robolectric.buildActivity(LoginHDActivity.class).setup().get();
    }

    @After
    public void loggedOut() throws Exception {
        // A wrong password starts fetching a captcha; let it land before the next test resets the portal.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads whose names start with portal- are joined, each for at most five
            // seconds.
            if (thread.getName().startsWith("portal-")) {
                thread.join(5000);
            }
        }
        if (LoginInstance.getInstance().getUser() != null && LoginInstance.getInstance().getServer() != null) {
            LoginInstance.getInstance().logout();
        }
        Platform.reset();
    }

    /**
     * The id must belong to an EditText, or the cast fails.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void login(String password) throws Exception {
        // Logs in as admin with the given password.
        login("admin", password);
    }

    private void login(String user, String password) throws Exception {
        type(R.id.hi_portal_login_address, "127.0.0.1");
        type(R.id.hi_portal_login_port, "443");
        type(R.id.hi_portal_login_user_name, user);
        type(R.id.hi_portal_login_password, password);
        ((CheckBox) activity.findViewById(R.id.hi_portal_login_https)).setChecked(true);
        tapLogIn();
    }

    /**
     * Treats the button being enabled again as the end of the attempt: it idles the main looper up
     * to 300 times with 20 ms sleeps in between, roughly six seconds, and fails after that. A
     * button that stays enabled returns after the first idle.
     */
    private void tapLogIn() throws Exception {
        View button = activity.findViewById(R.id.hi_portal_login_button);
        button.performClick();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (button.isEnabled()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the login did not finish");
    }

    @Test
    public void theStandInsUserLogsInAndTheMainScreenOpens() throws Exception {
        login("Admin12345");
        boolean mainOpened = false;
        // Drains every started activity, since the login may start others around the main screen;
        // passes if any of them is MainActivity.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            mainOpened |= MainActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(mainOpened);
        assertNotNull(ServerSession.getInstance().getUser());
        assertEquals("127.0.0.1", LoginInstance.getInstance().getServer().getAddress());
    }

    @Test
    public void afterLoginEachTabOpensItsFirstScreen() throws Exception {
        login("Admin12345");
        // Seven tabs, each showing its own page, in this order for a login to the default platform
        // data.
        assertEquals(java.util.Arrays.asList("LogicalResourceTabFragment", "ViewTabFragment", "AlarmTabFragment",
                "RetrievalTabFragment", "VideoAnalysisTabFragment", "MenuFragment", "MeFragment"), tabPages());
    }

    @Test
    public void anAccessPlatformGivesDoorTabsAndNoMenuOrMePage() throws Exception {
        // The finally block restores the platform property and project settings even when an
        // assertion fails, so later tests log in to the default data.
        try {
            loginToAccessPlatform();
            // Only four pages: the second tab shows MessageListTabFragment, and neither
            // MenuFragment nor MeFragment appears.
            assertEquals(java.util.Arrays.asList("LogicalResourceTabFragment", "MessageListTabFragment",
                    "AlarmTabFragment", "RetrievalTabFragment"), tabPages());
        } finally {
            leaveAccessPlatform();
        }
    }

    @Test
    public void anAccessUserReachesTheMePageThroughTheAccountButtonAndLogsOut() throws Exception {
        try {
            loginToAccessPlatform();
            MainActivity screen = mainScreen();
            android.support.design.widget.TabLayout tabs = screen.findViewById(R.id.hi_portal_main_tabs);
            // Tab 1 is selected first, and the account button is clicked from its page.
            tabs.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(hik.business.os.MilanixHD.R.id.title_me_image).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The me page is found by its fragment tag, not through a tab, and the tab count stays
            // at four.
            assertTrue(screen.getSupportFragmentManager().findFragmentByTag("hi_portal_me").isVisible());
            assertEquals(4, tabs.getTabCount());

            // Logging out starts the portal login screen straight away, while the platform logout
            // finishes later.
            screen.findViewById(R.id.hi_portal_me_logout).performClick();
            assertEquals(hik.business.hi.portal.login.view.LoginActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // the app logs out of the platform on its own thread
            hik.business.os.MilanixHD.ScreenTestSupport.await(() -> LoginInstance.getInstance().getServer() == null);
        } finally {
            leaveAccessPlatform();
        }
    }

    private void loginToAccessPlatform() throws Exception {
        // Writes the platform data with serverType set to 3 to a temp file and points
        // Platform.PROPERTY at it. Platform is reset and the SDK initialised again, so the login
        // below reads that data.
        java.io.File data = java.io.File.createTempFile("access", ".json");
        java.nio.file.Files.write(data.toPath(), hik.business.os.MilanixHD.logicalresource.ResourceTestSupport
                .data("serverType", "3").getBytes("UTF-8"));
        // The property stays set until leaveAccessPlatform clears it.
        System.setProperty(Platform.PROPERTY, data.getPath());
        Platform.reset();
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
        login("Admin12345");
    }

    private void leaveAccessPlatform() {
        // Also puts ProjectManager's shared state back to the MILANIX type and mode 0 for the
        // tests that follow.
        System.clearProperty(Platform.PROPERTY);
        hik.business.os.MilanixMobile.core.access.ProjectManager.getInstance()
                .setProjectType(hik.business.os.MilanixMobile.core.access.ProjectType.MILANIX);
        hik.business.os.MilanixMobile.core.access.ProjectManager.getInstance().setMode(0);
    }

    /** The main screen that the login opened. */
    private MainActivity mainScreen() {
        // Drains all started activities and keeps the last MainActivity intent among them; if none
        // was started, main stays null.
        Intent main = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                main = next;
            }
        }
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** The page each tab of the main screen that the login opened shows, in tab order. */
    private java.util.List<String> tabPages() {
        // Each tab is selected in turn and the looper idled so its page is shown. Every visible
        // fragment with a view is recorded, so one tab can add more than one name. The screen is
        // finished afterwards.
        MainActivity screen = mainScreen();
        android.support.design.widget.TabLayout tabs = screen.findViewById(hik.business.hi.portal.R.id.hi_portal_main_tabs);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page.isVisible() && page.getView() != null) {
                    shown.add(page.getClass().getSimpleName());
                }
            }
        }
        screen.finish();
        return shown;
    }

    @Test
    public void aWrongPasswordShowsThePlatformsMessage() throws Exception {
        login("wrong");
        // No activity starts after a failed login.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        TextView message = activity.findViewById(R.id.hi_portal_login_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        String text = message.getText().toString();
        assertFalse(text.isEmpty());
        // The message must be the platform's error, not the logging-in text shown during the
        // attempt.
        assertFalse(text.equals(activity.getString(R.string.hi_portal_kLoggingIn)));
        assertTrue(ServerSession.getInstance().getUser() == null);
    }

    @Test
    public void aWrongPasswordTellsTheAttemptsLeftAndAsksForTheVerifyCode() throws Exception {
        login("wrong");
        String message = ((TextView) activity.findViewById(R.id.hi_portal_login_message)).getText().toString();
        // After one wrong password the message ends with the remaining-attempts label and 4; the
        // message itself is the assertion text, so a failure shows it in full.
        assertTrue(message, message.endsWith(activity.getString(com.hikvision.MilaNixHD.R.string.os_hcm_RemainingAttempts) + "4"));
        // The verify-code row appears and the password field is emptied for the next try.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hi_portal_login_verify_layout).getVisibility());
        assertEquals("", ((EditText) activity.findViewById(R.id.hi_portal_login_password)).getText().toString());
    }

    @Test
    public void anExpiredPasswordIsChangedAndTheNewOneLogsIn() throws Exception {
        // Logging in as operator shows the change-password layout instead of starting any
        // activity.
        login("operator", "Operator123");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hi_portal_login_change_layout).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // New and confirm fields get the same value; tapping login again submits the change and
        // logs in with it.
        type(R.id.hi_portal_login_new_password, "Operator456");
        type(R.id.hi_portal_login_confirm_password, "Operator456");
        tapLogIn();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Platform now holds the new password for operator.
        assertEquals("Operator456", Platform.get().user("operator").password);
    }

    @Test
    public void aRememberedLoginOpensTheMainScreenAtTheNextStart() throws Exception {
        ((CheckBox) activity.findViewById(R.id.hi_portal_login_remember)).setChecked(true);
        login("Admin12345");
        // Sets guide_shown in the os_hchd_guide preferences before the new start; commit writes at
        // once, so the loading screen reads it.
        activity.getSharedPreferences("os_hchd_guide", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("guide_shown", true).commit();
        // Empties the started-activity queue so nothing from this login is mistaken for the new
        // start's result.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the main screen of this login
        }

        // A new LoadingHDActivity acts as the next start. Each round moves looper time forward 100
        // ms, up to 300 rounds, until it starts an activity.
        org.robolectric.android.controller.ActivityController<hik.business.hi.portal.loading.LoadingHDActivity> loading =
                Robolectric.buildActivity(hik.business.hi.portal.loading.LoadingHDActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(loading.get()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the session of the new start lives on after the earlier one's logout
        assertTrue(ServerSession.getInstance().getServer().keepAlive(new com.milanix.sdk.error.ErrorInfo()));
    }
}
