package com.hikvision.MilaNixHD.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.MilaNixHD.login.LoginInstance;
import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.standin.Platform;
import com.milanix.sdk.standin.ShadowDOServer;

import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ControlModelFactory;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.cache.KeepAliveErrorHandler;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The session kept alive, and the way back to login when the platform drops it. */
@RunWith(RobolectricTestRunner.class)
public class SessionDropTest {
    /**
     * Built after login in loggedIn; each test drives its foreground and background state, and
     * teardown removes it from KeepAliveErrorHandler's observers.
     */
    private GlobalErrorControl control;

    @Before
    public void loggedIn() throws Exception {
        // Reset first so no user or session from an earlier test is left on the platform.
        Platform.reset();
        // The preference store and the SDK both take ServerSession's context, and both are set up
        // before the login below, which must succeed.
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
        assertTrue(LoginInstance.getInstance().login("127.0.0.1", 443, "admin", "Admin12345", "", false, true));
        control = new GlobalErrorControl();
        // Starts in the foreground, the state the background test then leaves and re-enters.
        control.enterForeground();
    }

    @After
    public void closed() throws InterruptedException {
        // The opened screen started the app's own keep-alive on its thread: let its answer land here.
        Thread.sleep(300);
        idle();
        // Without this the control stays registered on the shared KeepAliveErrorHandler singleton
        // after the test ends.
        KeepAliveErrorHandler.getInstance().deleteObserver(control);
        // Logout only runs while LoginInstance still holds a server.
        if (LoginInstance.getInstance().getServer() != null) {
            LoginInstance.getInstance().logout();
        }
        ServerSession.getInstance().release();
        Platform.reset();
    }

    /**
     * Idles the main looper twenty times, so work posted while idling, such as a dialog raised
     * from a keep-alive result, also gets to run.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string,
     * checking a view before its children; returns null when nothing matches, so callers assert
     * non-null. contentEquals compares the CharSequence from getText directly.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLiveSessionIsKeptAlive() {
        ErrorInfo error = new ErrorInfo();
        assertTrue(ServerSession.getInstance().getServer().keepAlive(error));
        idle();
        // No dialog means the error control found nothing to report for a working session.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDroppedSessionShowsItsMessageAndReturnsToLogin() throws Exception {
        // A started activity gives the dialog a screen and supplies the OK label's string; opening
        // it also starts the app's keep-alive that teardown waits for.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the platform forgets the session; the native layer's own keep-alive finds it out
        Platform.get().user = null;
        // Moving looper time forward by one KEEP_ALIVE_MILLIS period is enough for the scheduled
        // keep-alive check to fire and fail.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ShadowDOServer.KEEP_ALIVE_MILLIS));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The OK button is found by its label text rather than an id, by searching the dialog's
        // decor view.
        TextView ok = findText(dialog.getWindow().getDecorView(), screen.getString(R.string.os_hcm_OK));
        assertNotNull(ok);
        ok.performClick();
        idle();

        // Read from the application's shadow, so an activity started from the dialog or any other
        // component is seen here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // the portal's login screen (its tablet form on this app)
        assertTrue(LoginActivity.class.isAssignableFrom(Class.forName(next.getComponent().getClassName())));
    }

    @Test
    public void aSessionDroppedInTheBackgroundIsLoggedInAgainOnReturn() throws Exception {
        // The user is cleared between going to the background and coming back, so the drop happens
        // while the app is away.
        control.enterBackground();
        Platform.get().user = null;
        control.enterForeground();
        // the app's keep-alive and re-login run on their own threads
        for (int i = 0; i < 50 && Platform.get().user == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // One more keep-alive period passes; the session must then answer keepAlive and no dialog
        // may have appeared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ShadowDOServer.KEEP_ALIVE_MILLIS));
        idle();
        assertNotNull(Platform.get().user);
        assertTrue(ServerSession.getInstance().getServer().keepAlive(new ErrorInfo()));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
