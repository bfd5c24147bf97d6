/*
 * Drives the resources tab and the views tab under Robolectric to check that a camera's favourite
 * flag, toggled from the star in its row, reaches the platform and the favourites list. The open
 * helper destroys any earlier activity before hosting the next fragment, so only one controller is
 * live at a time. tearDown destroys whichever one is left and logs out. Rows are found by their
 * visible text, then climbed to the ancestor that holds a given id, which is how the star of one
 * particular row is reached. Polled checks go through shown, so frames due on the main looper get
 * drawn between tries.
 */
package hik.business.os.MilanixHD.view;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.logicalresource.LogicalResourceTabFragment;
import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;
import hik.business.os.MilanixHD.view.resource.observer.ResourceObservable;
import hik.business.os.MilanixHD.view.view.FavoriteDetailActivity;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A camera made a favourite from the resources tab, shown and unmade from the views tab's favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FavoritesTest {

    /**
     * The activity hosting the current fragment. It is null until the first open, and each later
     * open replaces it.
     */
    private ActivityController<AppCompatActivity> controller;

    /**
     * Hosts a fragment in a fresh AppCompatActivity and returns the decor view, so text lookups
     * cover the whole window. The tab title view is registered in TabViewCache under the tab key
     * before the fragment is added, because commitNow runs the fragment's attach and creation
     * inside this call.
     */
    private View open(Fragment fragment, String tab, int titleLayout) {
        if (controller != null) {
            // The previous activity goes through pause, stop and destroy, so its fragment finishes
            // its lifecycle before the next activity is built.
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        TabViewCache.getInstance().setTabView(tab, LayoutInflater.from(activity).inflate(titleLayout, null));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.getWindow().getDecorView();
    }

    /** The view with the id in the list row that shows the text. */
    private static View inRow(View root, String text, int id) {
        // Starts at the view showing the text and climbs parents until one contains the id. For
        // example, from the "Lobby Desk" label it climbs up to its row, and the row's star is
        // returned. If the text is absent or no ancestor holds the id, the walk ends in an
        // exception rather than returning null.
        View view = withText(root, text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static void tapInRow(View root, String text, int id) {
        inRow(root, text, id).performClick();
    }

    /** Whether the text is shown once the frames due have been drawn (the nested favourites list lays out on a frame). */
    private static boolean shown(View root, String text) {
        // Advances the main looper's clock by 20 ms, which runs frame callbacks and posted work
        // due by then, before looking up the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return withText(root, text) != null;
    }

    @After
    public void tearDown() {
        // Runs after each test, including the one that opened two tabs, so only the last-opened
        // activity is still alive to destroy here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ResourceTestSupport.logoutOfPlatform();
    }

    /** Logged in, the resources tab shows the Lobby's resources. */
    private View lobbyInTheResourcesTab() throws Exception {
        ResourceTestSupport.login(null);
        View root = open(new LogicalResourceTabFragment(), "os_hcm_HDMenu_LogicalResource", R.layout.os_hchd_logicalres_tab_title);
        // "No resource" appearing is taken as the end of the tab's first load, before the Area
        // entry is tapped.
        await(() -> withText(root, "No resource") != null);
        // Each tap is followed by a wait for the next level's text: Area, then Lobby, then the
        // Lobby Desk row.
        tap(root, "Area");
        await(() -> withText(root, "Lobby") != null);
        tap(root, "Lobby");
        await(() -> withText(root, "Lobby Desk") != null);
        return root;
    }

    @Test
    public void aCameraAddedToAndRemovedFromFavourites() throws Exception {
        View root = lobbyInTheResourcesTab();
        // Lobby Desk starts out not a favourite. Id "102" is the one its star is seen to toggle
        // below.
        assertFalse(Platform.get().favorite("102"));
        tapInRow(root, "Lobby Desk", R.id.logical_resource_favorite_image);
        await(() -> Platform.get().favorite("102"));

        // Opening the views tab here destroys the resources tab's activity first, through open.
        View views = open(new ViewTabFragment(), "os_hcm_HDMenu_View", R.layout.os_hchd_view_tab_title);
        // Waits until Lobby Entrance is listed and the loading text is gone, so the first list has
        // settled before the refresh.
        await(() -> withText(views, "Lobby Entrance") != null && withText(views, "Loading\u2026") == null);
        // The list shown first is the cached one; pulled down, it is fetched again.
        ((XRecyclerView) views.findViewById(R.id.view_recyclerview)).refresh();
        // shown is polled so the nested favourites list gets its frames between checks.
        await(() -> shown(views, "Lobby Desk"));
        tapInRow(views, "Lobby Desk", R.id.favorite_img);
        // Unstarring from the views tab must both clear 102 on the platform and drop its row. The
        // checks that 101 and Lobby Entrance remain show that only the tapped favourite went.
        await(() -> !Platform.get().favorite("102") && !shown(views, "Lobby Desk"));
        assertTrue(Platform.get().favorite("101"));
        assertNotNull(withText(views, "Lobby Entrance"));
    }

    @Test
    public void aFavouriteTakenBackInTheResourcesTabIsToldAsCancelled() throws Exception {
        View root = lobbyInTheResourcesTab();
        tapInRow(root, "Lobby Desk", R.id.logical_resource_favorite_image);
        // The flag and the success toast are awaited together, so the second tap comes only after
        // the first has fully finished.
        await(() -> Platform.get().favorite("102") && "Favorite success".equals(ShadowToast.getTextOfLatestToast()));
        tapInRow(root, "Lobby Desk", R.id.logical_resource_favorite_image);
        await(() -> !Platform.get().favorite("102"));
        // The removal toast is awaited on its own, after the flag has cleared.
        await(() -> "Cancel favority success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOfflineFavouriteShowsItsStarInTheFavouriteDetail() throws Exception {
        // Logs in with a single user whose favourites list holds only "104". Parking Roof is
        // expected as that favourite's row.
        ResourceTestSupport.login(ResourceTestSupport.data("users",
                "[{\"name\": \"admin\", \"password\": \"Admin12345\", \"type\": 0, \"favorites\": [\"104\"]}]"));
        // The detail activity is built directly rather than through a tab.
        View root = Robolectric.buildActivity(FavoriteDetailActivity.class).setup().get().getWindow().getDecorView();
        await(() -> shown(root, "Parking Roof"));
        // The star in Parking Roof's row must be selected, i.e. shown as a favourite.
        assertTrue(inRow(root, "Parking Roof", R.id.logical_resource_favorite_image).isSelected());
    }

    @Test
    public void aClosedFavouriteDetailNoLongerWatchesTheSelection() throws Exception {
        lobbyInTheResourcesTab();
        // The observer count with the resources tab up is the baseline. Building and fully
        // destroying a detail activity must leave it unchanged, so whatever the detail registers
        // with ResourceObservable it also removes.
        int watchers = ResourceObservable.getInstance().countObservers();
        Robolectric.buildActivity(FavoriteDetailActivity.class).setup().pause().stop().destroy();
        assertEquals(watchers, ResourceObservable.getInstance().countObservers());
    }
}
