/*
 * Checks that PushManager's alarm push registration gets a token from the provider chosen for the
 * current server and project, gives that token to the logged-in server, and turns on both the
 * feature switch and the stored message switch, and that unregistering turns both off again.
 * Before each test, setUp clears the PushManager singleton, logs a server in, puts it in
 * ServerSession and sets message push off. The helpers register and await turn the callback into a
 * returned string, where "" means success and any other text is the error message. SettingServer
 * takes the place of the session's server when a test needs a given software type or version.
 */
package hik.business.os.MilanixHD.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.standin.ShadowDOServer;
import com.umeng.message.PushAgent;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Registration with the push service of the server's setting, after login, on the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    /** The logged-in server with the software type and version a test needs; records what it is told. */
    static class SettingServer extends hik.business.os.MilanixMobile.core.model.control.Server {
        /**
         * Returned as the software type; it stays 0 unless useServer sets it.
         */
        int type;
        String version = "V1.4.0.3";
        /**
         * Holds the tokens in the order they are asked for, so index 0 is the first registration.
         */
        final List<String> registered = new ArrayList<>();

        @Override
        public int getVSMSoftwareType() {
            return type;
        }

        @Override
        public String getVersion() {
            return version;
        }

        @Override
        public boolean registerPush(String token, String appKey, String device, int pushType, ErrorInfo error) {
            registered.add(token);
            // The token is recorded before delegating, so it is kept even when the inherited
            // registration reports failure.
            return super.registerPush(token, appKey, device, pushType, error);
        }
    }

    private Context context;
    private DOServer loggedIn;

    /**
     * PushManager lives as long as the process and would keep the clients of an earlier test's
     * application; the start's own push set-up is let finish.
     */
    static void freshStart() throws Exception {
        // The static field is reached by reflection, and set(null, null) clears it because a
        // static field ignores the target object; the next getInstance then builds a new manager.
        Field manager = PushManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Runs the tasks already posted to the main looper, so set-up work from the start does not
        // spill into the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        freshStart();
        context = ServerSession.getInstance().getContext();
        ErrorInfo error = new ErrorInfo();
        loggedIn = DOServerManager.getInstance().createServer("127.0.0.1", 443,
                ServerSession.getInstance().getKeepAliveCallback(), error, true);
        DOUser user = loggedIn.login("admin", "Admin12345", "device", "app", "app", "", 0, 0, true, error);
        ServerSession.getInstance().setSession((hik.business.os.MilanixMobile.core.model.control.Server) loggedIn, user);
        // Starting from off means a test that finds message push on knows registration turned it
        // on.
        FeatureSwitches.getInstance().setMessagePush(false);
    }

    @After
    public void tearDown() {
        // ProjectManager outlives the test, so the mode and project type a test changes are put
        // back here.
        ProjectManager.getInstance().setMode(2);
        ProjectManager.getInstance().setProjectType(ProjectType.MILANIX);
        ServerSession.getInstance().release();
    }

    /**
     * Polls up to 4000 times, sleeping 5 ms of real time and moving the main looper on a simulated
     * second each pass: about 20 s of real waiting at most. If no answer comes it returns null,
     * which the callers' assertions then reject.
     */
    private static String await(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 4000 && result.get() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return result.get();
    }

    private static String register() throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        // The callback may run on another thread, which is why the result sits in an
        // AtomicReference.
        PushManager.getInstance().registerPush(result::set);
        return await(result);
    }

    private boolean messageSwitch() {
        // Reads the same preference file and key the manager writes; a missing key reads as false,
        // so push counts as off.
        return context.getSharedPreferences("sharePreferencesName", Context.MODE_PRIVATE)
                .getBoolean("message_switch_state", false);
    }

    private SettingServer useServer(int type, String version) {
        SettingServer server = new SettingServer();
        server.type = type;
        server.version = version;
        ServerSession.getInstance().setSession(server, ServerSession.getInstance().getUser());
        return server;
    }

    @Test
    public void afterLoginTheTabletRegistersWithFcmAndTellsThePlatform() throws Exception {
        assertEquals("", register());

        // The token came from the push service through the app's own messaging service, and the
        // platform now sends this device's alarms to it.
        String token = PreferenceStore.getInstance().getFcmToken();
        assertTrue(token.startsWith("fcm-"));
        // The platform stores the registration under this device's identifier, so the token is
        // looked up by it.
        assertEquals(token, ShadowDOServer.pushRegistrations().get(CollectionUtil.getDeviceIdentifier(context)));
        assertTrue(FeatureSwitches.getInstance().isMessagePush());
        assertTrue(messageSwitch());
    }

    @Test
    public void theProviderFollowsSoftwareTypeProjectAndServerVersion() throws Exception {
        // Mode 0, video project, server up to V1.4.0.0 would take GCM, whose token store
        // (PreferenceStore's gcmRegisterID through AesUtils) cannot start here: see README-push.
        ProjectManager.getInstance().setMode(0);
        SettingServer newer = useServer(0, "V1.4.0.3");
        assertEquals("", register());
        assertTrue(newer.registered.get(0).startsWith("fcm-"));

        ProjectManager.getInstance().setProjectType(ProjectType.ACCESS);
        SettingServer access = useServer(0, "V1.3.0.0");
        assertEquals("", register());
        assertTrue(access.registered.get(0).startsWith("fcm-"));

        PushManager.getInstance().stopUPush();
        SettingServer umeng = useServer(1, "V1.3.0.0");
        assertEquals("", register());
        // With software type 1, the token handed to the server is the UPush device token held in
        // PreferenceStore, and getPushId reports that same token.
        assertEquals(PreferenceStore.getInstance().getUPushDeviceToken(), umeng.registered.get(0));
        assertEquals(umeng.registered.get(0), PushManager.getInstance().getPushId());

        useServer(2, "V1.4.0.3");
        // For software type 2, getPushId gives "".
        assertEquals("", PushManager.getInstance().getPushId());
    }

    @Test
    public void withoutATokenTheServerIsNotAskedAndPushStaysOff() throws Exception {
        // Umeng never registered in this app: enabling fails and no token is there.
        Field agent = PushAgent.class.getDeclaredField("instance");
        agent.setAccessible(true);
        // Clearing PushAgent's singleton makes enabling fail, and the stored token is emptied, so
        // no token can be found anywhere.
        agent.set(null, null);
        PreferenceStore.getInstance().setUPushDeviceToken("");
        SettingServer umeng = useServer(1, "V1.4.0.3");

        // The failure comes back as this message, and the server is never asked to register.
        assertEquals("Failed to turn on alarm push.", register());
        assertTrue(umeng.registered.isEmpty());
        assertFalse(FeatureSwitches.getInstance().isMessagePush());
        assertFalse(messageSwitch());
    }

    @Test
    public void theMessageSwitchGoesOffBeforeUnregisteringAnswers() throws Exception {
        assertEquals("", register());
        assertTrue(messageSwitch());
        // Logging out first makes the platform refuse the later unregister call.
        loggedIn.logout(new ErrorInfo());

        AtomicReference<String> result = new AtomicReference<>();
        PushManager.getInstance().unregisterPush(result::set);
        // This is checked straight after the call and before any waiting, so the switch is cleared
        // before the platform answers.
        assertFalse(messageSwitch());

        // The platform refuses (session gone): the error is reported, the switch stays off and the
        // local FCM token is dropped.
        assertNotEquals("", await(result));
        assertFalse(messageSwitch());
        // The local FCM token is dropped even though the platform call failed.
        assertEquals("", PreferenceStore.getInstance().getFcmToken());
    }

    @Test
    public void unregisteringTellsThePlatformToStopSending() throws Exception {
        assertEquals("", register());
        String device = CollectionUtil.getDeviceIdentifier(context);
        assertTrue(ShadowDOServer.pushRegistrations().containsKey(device));
        AtomicReference<String> result = new AtomicReference<>();
        PushManager.getInstance().unregisterPush(result::set);
        assertEquals("", await(result));
        // A successful unregister removes this device's entry from the platform's registrations.
        assertFalse(ShadowDOServer.pushRegistrations().containsKey(device));
    }
}
