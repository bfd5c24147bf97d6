/*
 * Turns the alarm-push switch on, off and on again through AlarmSwitchDelegate under Robolectric.
 * Each turn must report no error, and the push registrations that ShadowDOServer holds must follow
 * the switch: one while on, none while off. Each test runs between a login and a logout, and turn
 * blocks until the delegate's callback has answered.
 */
package hik.business.os.MilanixHD.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hikvision.MilaNixHD.AlarmSwitchDelegate;
import com.milanix.sdk.standin.ShadowDOServer;

import hik.business.os.MilanixHD.MilaNixHDApplicationDelegate;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The alarm switch of the Me page (the portal's IHiAlarmSwitchDelegate): alarm pushes off and on. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSwitchTest {

    /**
     * Runs before each test, so every test starts from a fresh login that tearDown ends.
     */
    @Before
    public void setUp() throws Exception {
        MilaNixHDApplicationDelegate.initialize(ServerSession.getInstance().getContext());
        AlarmTestSupport.login();
    }

    @After
    public void tearDown() {
        AlarmTestSupport.logout();
    }

    /**
     * Returns "" when the callback reports no error and the error text when it reports one. It
     * returns null if no callback came within the wait. The callback also asserts that the
     * reported state matches the requested one.
     */
    private String turn(boolean on) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        new AlarmSwitchDelegate().onSwitchChange(on, (isOpen, error) -> {
            assertEquals(on, isOpen);
            // Storing "" for success keeps null free to mean that the callback has not come yet,
            // which is what the loop below tests.
            result.set(error == null ? "" : error);
        });
        // Polls at most 4000 times with a 5 ms real sleep, about 20 s in all. Each pass moves the
        // main looper's clock on by one second, so posted and delayed main-thread work runs. The
        // loop stops as soon as the callback has set a result.
        for (int i = 0; i < 4000 && result.get() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return result.get();
    }

    @Test
    public void theSwitchTurnsAlarmPushesOffAndOn() throws Exception {
        // The platform sends alarms to the devices registered with it.
        assertEquals("", turn(true));
        assertTrue(FeatureSwitches.getInstance().isMessagePush());
        assertEquals(1, ShadowDOServer.pushRegistrations().size());
        assertEquals("", turn(false));
        assertTrue(ShadowDOServer.pushRegistrations().isEmpty());
        // Turning the switch back on must register exactly one device again, not add a second
        // registration.
        assertEquals("", turn(true));
        assertEquals(1, ShadowDOServer.pushRegistrations().size());
    }
}
