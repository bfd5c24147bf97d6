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
    private LoginHDActivity activity;

    @Before
    public void screenOpen() throws Exception {
        for (Class<?> type : new Class<?>[]{PortalPreferences.class, PortalLoginManager.class, PortalConfig.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ServerSession.getInstance().release();
        Platform.reset();
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
        activity = Robolectric.buildActivity(LoginHDActivity.class).setup().get();
    }

    @After
    public void loggedOut() {
        if (LoginInstance.getInstance().getUser() != null && LoginInstance.getInstance().getServer() != null) {
            LoginInstance.getInstance().logout();
        }
        Platform.reset();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void login(String password) throws Exception {
        type(R.id.hi_portal_login_address, "127.0.0.1");
        type(R.id.hi_portal_login_port, "443");
        type(R.id.hi_portal_login_user_name, "admin");
        type(R.id.hi_portal_login_password, password);
        ((CheckBox) activity.findViewById(R.id.hi_portal_login_https)).setChecked(true);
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
        Intent main = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                main = next;
            }
        }
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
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
        assertEquals(java.util.Arrays.asList("LogicalResourceTabFragment", "ViewTabFragment", "AlarmTabFragment",
                "RetrievalTabFragment", "VideoAnalysisTabFragment", "MenuFragment", "MeFragment"), shown);
        screen.finish();
    }

    @Test
    public void aWrongPasswordShowsThePlatformsMessage() throws Exception {
        login("wrong");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        TextView message = activity.findViewById(R.id.hi_portal_login_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        String text = message.getText().toString();
        assertFalse(text.isEmpty());
        assertFalse(text.equals(activity.getString(R.string.hi_portal_kLoggingIn)));
        assertTrue(ServerSession.getInstance().getUser() == null);
    }
}
