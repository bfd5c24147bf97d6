package com.hikvision.MilaNixHD.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixMobile.core.ControlModelFactory;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.common.hi.framework.manager.HiErrorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login to the platform stand-in through LoginInstance, as the portal's login screen does. */
@RunWith(RobolectricTestRunner.class)
public class LoginInstanceTest {

    @Before
    public void sdkReady() throws Exception {
        // Reset first so users and sessions from an earlier test are gone before the SDK is
        // initialised.
        Platform.reset();
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
    }

    @After
    public void loggedOut() {
        // Logout is guarded because a failed login can leave no user or no server.
        if (LoginInstance.getInstance().getUser() != null && LoginInstance.getInstance().getServer() != null) {
            LoginInstance.getInstance().logout();
        }
        Platform.reset();
    }

    @Test
    public void theRightPasswordLogsInAndTheSchemeIsDroppedFromTheAddress() {
        assertTrue(LoginInstance.getInstance().login("https://127.0.0.1", 443, "admin", "Admin12345", "", false, true));
        assertEquals("127.0.0.1", LoginInstance.getInstance().getServer().getAddress());
        assertEquals(443, LoginInstance.getInstance().getServer().getPort());
        assertNotNull(LoginInstance.getInstance().getUser());
        assertNotNull(ServerSession.getInstance().getUser());
    }

    @Test
    public void anAddressWithoutSchemeIsKept() {
        assertTrue(LoginInstance.getInstance().login("http://127.0.0.1", 443, "admin", "Admin12345", "", false, false));
        assertEquals("127.0.0.1", LoginInstance.getInstance().getServer().getAddress());
        LoginInstance.getInstance().logout();
        assertTrue(LoginInstance.getInstance().login("127.0.0.1", 443, "admin", "Admin12345", "", false, false));
        assertEquals("127.0.0.1", LoginInstance.getInstance().getServer().getAddress());
    }

    @Test
    public void aWrongPasswordFailsWithThePlatformsError() {
        assertFalse(LoginInstance.getInstance().login("127.0.0.1", 443, "admin", "wrong", "", false, true));
        // A non-zero code in the last error is what marks the failure.
        assertNotEquals(0, HiErrorManager.getLastError().getErrorCode());
        // LoginErrorControl turns the platform's message and code into the text the user sees;
        // only its being non-empty is checked.
        String message = new LoginErrorControl().showErrorMsg(HiErrorManager.getLastError().getErrorMessage(),
                HiErrorManager.getLastError().getErrorCode());
        assertFalse(message.isEmpty());
    }

    @Test
    public void aWrongPortFindsNoServer() {
        // Only the port differs from a working login: 8443 instead of 443.
        assertFalse(LoginInstance.getInstance().login("127.0.0.1", 8443, "admin", "Admin12345", "", false, true));
        assertNotEquals(0, HiErrorManager.getLastError().getErrorCode());
    }

    @Test
    public void aLogoutAfterAFailedLoginEndsTheSessionOfTheLastLogin() {
        assertTrue(LoginInstance.getInstance().login("127.0.0.1", 443, "admin", "Admin12345", "", false, true));
        // The failed second login must not replace the first session, so the logout after it still
        // clears Platform's user.
        assertFalse(LoginInstance.getInstance().login("127.0.0.1", 443, "admin", "wrong", "", false, true));
        LoginInstance.getInstance().logout();
        assertEquals(null, Platform.get().user);
    }
}
