/*
 * Checks that the logical-resource tab fetches its listed cameras' big pictures again each minute
 * only while the activity-thumbnail preference is on. RxJava's computation scheduler is swapped
 * for a TestScheduler so minutes pass only when the test advances it. The tab is hosted in a bare
 * AppCompatActivity and takes its title view from TabViewCache. A cached picture file for camera
 * 101 appearing is the sign that a fetch happened. tearDown destroys the activity, resets the
 * RxJava hooks, turns the preference off and logs out.
 */
package hik.business.os.MilanixHD.thumbnail;

import static hik.business.os.MilanixHD.ScreenTestSupport.await;
import static hik.business.os.MilanixHD.ScreenTestSupport.idle;
import static hik.business.os.MilanixHD.ScreenTestSupport.withText;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.logicalresource.LogicalResourceTabFragment;
import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The resources tab refreshes its cameras' thumbnails each minute while active thumbnails are on. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailRefreshTest {
    /**
     * A virtual clock: timers scheduled on the computation scheduler fire only when advanceTimeBy
     * moves it.
     */
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<AppCompatActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
        PreferenceStore.getInstance().setActivityThumbnail(false);
        ResourceTestSupport.logoutOfPlatform();
    }

    @Test
    public void theMeSwitchTurnsTheMinutelyRefreshOfTheListedCamerasOn() throws Exception {
        // The hook is installed before the fragment exists, so any periodic timer it creates runs
        // on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ResourceTestSupport.login(null);
        PreferenceStore.getInstance().setActivityThumbnail(false);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        View title = LayoutInflater.from(activity).inflate(R.layout.os_hchd_logicalres_tab_title, null);
        // The tab reads its title view from the cache under this key; the area name Head Office is
        // then expected in it.
        TabViewCache.getInstance().setTabView("os_hcm_HDMenu_LogicalResource", title);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LogicalResourceTabFragment()).commitNow();
        View root = activity.getWindow().getDecorView();
        await(() -> withText(title, "Head Office") != null && withText(root, "No resource") != null);
        ResourceTestSupport.tap(root, "Area");
        await(() -> withText(root, "Lobby") != null);
        ResourceTestSupport.tap(root, "Lobby");
        File picture = new File(ImageCachePathUtil.getCameraImagePath("101", CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG));
        // Opening Lobby lists Lobby Entrance and fetches its picture once, which creates the file.
        await(() -> withText(root, "Lobby Entrance") != null && picture.exists());

        // off: a minute passes and the thumbnail is not fetched again
        picture.delete();
        // With the preference off, a full virtual minute must pass without the file coming back.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        assertFalse(picture.exists());

        // the Me page's switch, then back to the tab: each minute the shown cameras' pictures are fetched again
        ThumbnailStateHolder.getInstance().setEnabled(true);
        PreferenceStore.getInstance().setActivityThumbnail(true);
        // Pausing and resuming is the return to the tab that makes it pick up the new setting.
        controller.pause().resume();
        // the tab reloads its list on return; then the picture is dropped again
        await(picture::exists);
        picture.delete();
        // Running pending work with the clock unchanged shows that the deletion alone does not set
        // off a fetch.
        idle();
        assertFalse(picture.exists());
        // Sixty virtual seconds is one refresh period, after which the file must appear again.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        await(picture::exists);
    }
}
