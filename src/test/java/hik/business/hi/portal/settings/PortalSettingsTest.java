/*
 * Tests three settings screens reached from the Me page: data statistics, the version check and
 * log upload. The tests share process-wide state (TrafficStats, ServerSession and the platform
 * data system property), so tearDown closes the opened screens, releases the session and clears
 * the property after each test. Background work is driven by idling the main looper; the log
 * upload test also polls, because its toast comes from another thread.
 */
package hik.business.hi.portal.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.milanix.sdk.standin.Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hik.business.hi.portal.R;
import hik.business.hi.portal.main.MainActivity;
import hik.business.hi.portal.module.CheckVersionService;
import hik.business.hi.portal.settings.items.LogUploadActivity;
import hik.business.os.MilanixHD.me.MeTestSupport;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.common.hi.core.function.traffic.TrafficStats;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PortalSettingsTest {
    @After
    public void tearDown() {
        // Undoes the state the tests set up: the screens opened through MeTestSupport, the
        // logged-in session and the platform data file.
        MeTestSupport.closeAll();
        ServerSession.getInstance().release();
        System.clearProperty(Platform.PROPERTY);
    }

    /**
     * Reads the right-hand text of one table row of the statistics page.
     */
    private static String today(View page, int row) {
        return ((TextView) page.findViewById(row).findViewById(R.id.item_table_simple_right_text)).getText().toString();
    }

    @Test
    public void dataStatisticsShowTheTrafficCounted() throws Exception {
        // 2048 bytes are counted before the page opens; shown with two decimals in kilobytes, 2048
        // / 1024 = "2.00KB".
        TrafficStats.getInstance().addTraffic(2048);
        MainActivity activity = MeTestSupport.openMePage();
        View me = activity.findViewById(R.id.hi_portal_me_statistics);
        me.performClick();
        ShadowLooper.idleMainLooper();
        View page = activity.findViewById(R.id.hi_portal_statistics_layout);
        String mobile = today(page, R.id.hi_portal_statistics_mobile_today);
        String wifi = today(page, R.id.hi_portal_statistics_wifi_today);
        // Either row may hold the count, since the test does not fix the network the traffic is
        // booked under; the message prints both values.
        assertTrue(mobile + " " + wifi, "2.00KB".equals(mobile) || "2.00KB".equals(wifi));
    }

    @Test
    public void theVersionCheckTellsOfANewerVersion() throws Exception {
        // The update server (its stand-in, at the app's check address) has a newer version.
        File data = new File(ServerSession.getInstance().getContext().getCacheDir(), "platform.json");
        // The platform data offers V99.0.0, above the app's version, and an admin user so that
        // login succeeds.
        Files.write(data.toPath(), "{\"appVersion\": \"V99.0.0\", \"users\": [{\"name\": \"admin\", \"password\": \"Admin12345\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        // Points the platform at this file; tearDown clears the property again.
        System.setProperty(Platform.PROPERTY, data.getPath());
        MeTestSupport.login();
        MainActivity activity = MeTestSupport.openMain();
        // Started services are popped in start order, so the loop skips those started earlier
        // until the version check's intent comes up.
        Intent check = Shadows.shadowOf(activity).getNextStartedService();
        // The app's start has started its own services first (the image data upgrade).
        while (!CheckVersionService.class.getName().equals(check.getComponent().getClassName())) {
            check = Shadows.shadowOf(activity).getNextStartedService();
        }
        // Runs the check on the test thread with the intent the app sent, as the system would
        // deliver it.
        Robolectric.buildIntentService(CheckVersionService.class, check).create().handleIntent();
        ShadowLooper.idleMainLooper();
        // The toast is the new-version string filled in with the version that the platform
        // reported.
        assertEquals(activity.getString(R.string.hi_portal_kNewVersion, "V99.0.0"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logUploadReportsThatNoLogServiceAnswers() throws Exception {
        LogUploadActivity activity = Robolectric.buildActivity(LogUploadActivity.class).setup().get();
        View action = activity.findViewById(R.id.hi_portal_upload_log_action);
        // The upload action stays hidden until the switcher is turned on.
        assertEquals(View.GONE, action.getVisibility());
        activity.findViewById(R.id.hi_portal_upload_log_switcher).performClick();
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        // Waits up to 500 rounds of 20 ms, about 10 s, idling the main looper each round, because
        // the failure toast only shows once the upload's result reaches the main thread.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Uploading logs failed.", ShadowToast.getTextOfLatestToast());
    }
}
