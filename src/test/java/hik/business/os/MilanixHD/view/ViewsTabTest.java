/*
 * Hosts ViewTabFragment in a plain AppCompatActivity and checks that favourites and public views
 * are listed, and that tapping a view starts VideoActivity with that view's cameras. setUp logs
 * in, registers the tab title view and commits the fragment. tearDown destroys the activity and
 * then logs out. The cameras handed to playback are read from ComponentHub's "play_param" entry
 * rather than the intent.
 */
package hik.business.os.MilanixHD.view;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;
import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The views tab as the main screen shows it: favourites, public and private views. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTabTest {

    /**
     * Built anew in each setUp and destroyed in tearDown.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    /**
     * The decor view, searched for visible texts.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        ResourceTestSupport.login(null);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // The tab title view goes into TabViewCache before the commit, because commitNow creates
        // the fragment inside that call.
        TabViewCache.getInstance().setTabView("os_hcm_HDMenu_View",
                LayoutInflater.from(activity).inflate(R.layout.os_hchd_view_tab_title, null));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ViewTabFragment()).commitNow();
        root = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ResourceTestSupport.logoutOfPlatform();
    }

    @Test
    public void viewsListedAndAViewPlayed() throws Exception {
        // Only Entrances is waited for. Favorites, Lobby Entrance and Public View must already be
        // on screen by then.
        await(() -> withText(root, "Entrances") != null);
        assertNotNull(withText(root, "Favorites"));
        assertNotNull(withText(root, "Lobby Entrance"));
        assertNotNull(withText(root, "Public View"));

        tap(root, "Entrances");
        // peek leaves the queued intent in place, so getNextStartedActivity can take it and check
        // its target.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<String> names = new ArrayList<>();
        // The cast assumes play_param holds live-view data. The names joined by toString read, for
        // example, "[Lobby Entrance, Parking Gate]".
        for (CameraResource camera : ((PlayData.LiveViewData) ComponentHub.getInstance().get("play_param")).getResources()) {
            names.add(camera.getName());
        }
        assertEquals("[Lobby Entrance, Parking Gate]", names.toString());
    }
}
