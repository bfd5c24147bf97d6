package hik.business.os.MilanixHD.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.CompoundButton;

import com.hikvision.MilaNixHD.login.LoginInstance;
import com.milanix.sdk.standin.Platform;
import com.milanix.sdk.standin.ShadowDOServer;

import hik.business.hi.portal.R;
import hik.business.hi.portal.main.MainActivity;
import hik.business.os.MilanixHD.MilaNixHDApplicationDelegate;
import hik.business.os.MilanixHD.me.MeTestSupport;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The Me page's Alarm Push switch: the host's alarm switch registers the tablet with the platform and removes it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushSwitchTest {

    @After
    public void tearDown() {
        // the switch is a process-wide setting: off again, so later logins register nothing
        FeatureSwitches.getInstance().setMessagePush(false);
        MeTestSupport.closeAll();
        ServerSession.getInstance().release();
    }

    /** Runs the main looper with its clock (the first FCM token is awaited 10 s) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(condition.call());
    }

    @Test
    public void theMePagesSwitchTurnsAlarmPushesOnAndOffAtThePlatform() throws Exception {
        PushManagerTest.freshStart();
        MeTestSupport.login();
        FeatureSwitches.getInstance().setMessagePush(false);
        MainActivity main = MeTestSupport.openMain();
        TabLayout tabs = main.findViewById(R.id.hi_portal_main_tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        CompoundButton alarmPush = main.findViewById(R.id.hi_portal_me_alarm_push);
        assertFalse(alarmPush.isChecked());
        String device = CollectionUtil.getDeviceIdentifier(main);

        alarmPush.performClick();
        // the click flips the switch at once; the setting follows the platform's answer
        await(() -> ShadowDOServer.pushRegistrations().containsKey(device) && alarmPush.isChecked()
                && FeatureSwitches.getInstance().isMessagePush());

        // Off: the platform forgets the tablet and the app drops pushes that still arrive.
        alarmPush.performClick();
        await(() -> !ShadowDOServer.pushRegistrations().containsKey(device) && !alarmPush.isChecked()
                && !FeatureSwitches.getInstance().isMessagePush());
    }

    @Test
    public void whileTheSwitchIsOnALoginRegistersTheTabletAgain() throws Exception {
        PushManagerTest.freshStart();
        Platform.reset();
        MilaNixHDApplicationDelegate.initialize(ServerSession.getInstance().getContext());
        FeatureSwitches.getInstance().setMessagePush(true);
        assertTrue(LoginInstance.getInstance().login("127.0.0.1", 443, "admin", "Admin12345", "", false, true));
        String device = CollectionUtil.getDeviceIdentifier(ServerSession.getInstance().getContext());
        // The switch, cleared at login, is set again once the platform took the token.
        await(() -> ShadowDOServer.pushRegistrations().containsKey(device) && FeatureSwitches.getInstance().isMessagePush());
    }
}
