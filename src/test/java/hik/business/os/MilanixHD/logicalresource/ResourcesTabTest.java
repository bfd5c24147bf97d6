/*
 * Hosts LogicalResourceTabFragment in a plain AppCompatActivity, with a title view registered in
 * TabViewCache under the resource tab's key. Each test logs in first, then opens the tab with a
 * project type and a title layout, then taps through sites, areas and cameras. Playing is checked
 * in two places: the next started activity must be VideoActivity, and the LiveViewData stored in
 * ComponentHub under "play_param" must hold the cameras. tearDown destroys the activity, puts the
 * project type back to MILANIX and logs out.
 */
package hik.business.os.MilanixHD.logicalresource;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The resources tab as the main screen shows it, with the title bar the menu gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTabTest {

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private View title;
    private View root;

    /**
     * The project type and the cached title are both set before commitNow. commitNow runs the
     * fragment's creation at once, so they must already be in place then.
     */
    private void open(ProjectType type, int titleLayout) {
        ProjectManager.getInstance().setProjectType(type);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        title = LayoutInflater.from(activity).inflate(titleLayout, null);
        TabViewCache.getInstance().setTabView("os_hcm_HDMenu_LogicalResource", title);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LogicalResourceTabFragment()).commitNow();
        // The decor view contains android.R.id.content, so lookups reach the fragment's views.
        root = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // ProjectManager is a singleton, so ACCESS set by one test would otherwise carry into the
        // next one.
        ProjectManager.getInstance().setProjectType(ProjectType.MILANIX);
        ResourceTestSupport.logoutOfPlatform();
    }

    /**
     * Asserts that the last tap started VideoActivity, and returns the names of the cameras handed
     * to it, in the order the play data holds them.
     */
    private List<String> played() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        for (CameraResource camera : ((PlayData.LiveViewData) ComponentHub.getInstance().get("play_param")).getResources()) {
            names.add(camera.getName());
        }
        return names;
    }

    /** The first site's root area (no resources of its own), then one of its areas. */
    private void openArea(String area) throws Exception {
        // Waits both for the title to show the first site and for the root area's empty-list
        // message before tapping into an area.
        await(() -> withText(title, "Head Office") != null && withText(root, "No resource") != null);
        tap(root, "Area");
        await(() -> withText(root, area) != null);
        tap(root, area);
    }

    @Test
    public void sitesAreasAndCamerasListedAndACameraOpenedInLiveView() throws Exception {
        ResourceTestSupport.login(null);
        open(ProjectType.MILANIX, R.layout.os_hchd_logicalres_tab_title);
        // The first site is the title; its root area holds no resources, and the list says so.
        openArea("Parking");
        await(() -> withText(root, "Parking Roof") != null);
        assertNotNull(withText(root, "Offline"));
        assertNull(withText(root, "Barrier"));
        ((RecyclerView) root.findViewById(R.id.logical_resource_list)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> withText(root, "Barrier") != null);

        tap(root, "Parking Gate");
        // A single tap outside multi-select plays just that camera.
        assertEquals("[Parking Gate]", played().toString());

        // Another site from the title's site list.
        tap(title, "Head Office");
        await(() -> withText(root, "Warehouse") != null);
        tap(root, "Warehouse");
        await(() -> withText(title, "Warehouse") != null);
    }

    @Test
    public void camerasSelectedAndPlayedTogether() throws Exception {
        ResourceTestSupport.login(null);
        open(ProjectType.MILANIX, R.layout.os_hchd_logicalres_tab_title);
        openArea("Lobby");
        await(() -> withText(root, "Lobby Desk") != null);

        // In multi-select, taps pick cameras instead of playing them. The title counts the picks
        // as Play(n), and tapping Play(2) plays both in the order they were picked.
        tap(title, "Multi-Select");
        tap(root, "Lobby Desk");
        tap(root, "Lobby Entrance");
        await(() -> withText(title, "Play(2)") != null);
        tap(title, "Play(2)");
        assertEquals("[Lobby Desk, Lobby Entrance]", played().toString());
    }

    @Test
    public void anAccessProjectListsDoors() throws Exception {
        // An access project logs in to data with serverType 3 and uses the access title layout.
        ResourceTestSupport.login(ResourceTestSupport.data("serverType", "3"));
        open(ProjectType.ACCESS, R.layout.os_hchd_access_logicalres_tab_title);
        openArea("Lobby");
        // The type filter is hidden for this project. The area lists the door Main Door but not
        // the camera Lobby Desk.
        assertEquals(View.GONE, root.findViewById(R.id.logical_resource_filter_type_item).getVisibility());
        await(() -> withText(root, "Main Door") != null);
        assertNull(withText(root, "Lobby Desk"));
    }
}
