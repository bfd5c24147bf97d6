/*
 * Robolectric tests of how the app starts on an emulated device. Each test first resets the portal
 * and takes the test application, then starts the activity named by the package's launch intent
 * and lets the main looper run for two seconds. The test then reads back, from the shadow
 * application, which activities were opened in turn. A stored guide flag decides whether the guide
 * opens over the login screen. Another test runs the upgrade service queued at application
 * creation and checks the media store.
 */
package hik.business.hi.portal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hik.business.hi.portal.loading.LoadingHDActivity;
import hik.business.hi.portal.login.view.LoginHDActivity;
import hik.business.os.MilanixHD.me.guide.GuideActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        PortalTestReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private ActivityController<LoadingHDActivity> startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Guards the manifest: the launcher entry must point at the loading screen, or every start
        // test below measures the wrong activity.
        assertEquals(LoadingHDActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, as a device does on
        // launch.
        ActivityController<LoadingHDActivity> loading = Robolectric.buildActivity(LoadingHDActivity.class, launch).setup();
        // The looper's clock only advances when told to, so without this idle any navigation the
        // loading screen posts with a delay would not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return loading;
    }

    @Test
    public void firstStartShowsTheGuideOverTheLoginScreen() {
        ActivityController<LoadingHDActivity> loading = startApp();

        // Newest first: the guide, opened over the login screen.
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginHDActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.get().isFinishing());
    }

    @Test
    public void theImageDataUpgradeAtStartMovesOldPicturesIntoTheMediaStore() throws Exception {
        java.io.File old = new java.io.File(hik.business.os.MilanixMobile.core.util.AppDirUtil.getCaptureDir(), "2019-05-01/old.jpg");
        old.getParentFile().mkdirs();
        java.nio.file.Files.write(old.toPath(), new byte[]{1, 2, 3});

        // the service the application started at its creation, run as the system runs it
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(com.hikvision.MilaNixHD.merge.ImageDataUpgradeService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so its effects are in place
        // once this returns.
        Robolectric.buildIntentService(com.hikvision.MilaNixHD.merge.ImageDataUpgradeService.class, service).create().handleIntent();

        java.util.List<hik.common.hi.core.function.media.model.MediaFile> pictures =
                hik.common.hi.core.function.media.manager.MediaFileManager.getInstance().getMediaFiles(0);
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0).getFileName().endsWith("old.jpg"));
        // A move, not a copy: the picture must leave the capture folder.
        assertTrue(!old.exists());
    }

    @Test
    public void laterStartOpensTheLoginScreen() {
        // commit() writes synchronously, so the flag is stored before the loading screen reads it.
        app.getSharedPreferences("os_hchd_guide", Context.MODE_PRIVATE).edit().putBoolean("guide_shown", true).commit();

        ActivityController<LoadingHDActivity> loading = startApp();

        assertEquals(LoginHDActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Null here proves the login screen was the only activity started, with no guide.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(loading.get().isFinishing());
    }
}
