/*
 * Runs the map screen's jobs through from start to finish: opening on a resource, answering the
 * page's requests, opening each resource's detail, changing maps, operating a door, editing
 * labels, playing selected cameras and handling page errors. Every test logs in over HTTP before
 * it starts, opens MapActivity on a resource id from platform.json, and has its maps closed again
 * afterwards. In place of the page, each step calls the MapJSInterface registered on the WebView,
 * and the app's reply is checked as the last javascript the WebView evaluated. Dialogs are found
 * by fragment tag after idling the main looper, and work done off the main thread is awaited with
 * until. find and clickable locate a view by its visible text and then climb to the view that
 * takes its click.
 */
package hik.business.os.MilanixHD.map;

import static hik.business.os.MilanixHD.map.MapTestSupport.bridge;
import static hik.business.os.MilanixHD.map.MapTestSupport.click;
import static hik.business.os.MilanixHD.map.MapTestSupport.dialog;
import static hik.business.os.MilanixHD.map.MapTestSupport.lastPageCall;
import static hik.business.os.MilanixHD.map.MapTestSupport.openMap;
import static hik.business.os.MilanixHD.map.MapTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.business.MapJSInterface;
import hik.business.os.MilanixHD.video.ShadowVideoSurfaceView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The map's jobs, run as the page would run them: the page is not rendered here, so each step
 * calls the bridge (MapJSInterface) the way the page calls it, and reads the page functions the
 * app calls back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVideoSurfaceView.class)
public class MapScreenTest {

    @After
    public void tearDown() {
        MapTestSupport.closeAll();
    }

    /**
     * Runs before every test, so every map in this class is served over HTTP (access type 0). The
     * HTTPS case is checked in the rules test.
     */
    @Before
    public void setUp() throws Exception {
        MapTestSupport.login(0);
    }

    @Test
    public void mapOpensAtTheResourceAndListsTheSitesMaps() {
        // Camera 101 sits behind hot spot 601 on e-map 501 of site 1, so the e-map button is
        // shown.
        MapActivity activity = openMap("101");
        assertEquals("http://127.0.0.1:443/#/mobile/map", shadowOf(MapTestSupport.web(activity)).getLastLoadedUrl());
        View emap = activity.findViewById(R.id.map_emap_text);
        assertEquals(View.VISIBLE, emap.getVisibility());

        click(activity.getWindow().getDecorView(), R.id.map_emap_text);
        Fragment list = dialog(activity, "fragment_static_map");
        RecyclerView maps = list.getView().findViewById(R.id.emap_list);
        // The e-map list fills off the main thread, so the test waits for site 1's two maps, 501
        // and 502.
        until(() -> maps.getAdapter().getItemCount() == 2);
        // A RecyclerView that has not been laid out has no child views. It is therefore measured
        // and laid out at 800 by 800 before find can see any row text.
        maps.measure(0, 0);
        maps.layout(0, 0, 800, 800);
        View parking = find(maps, "Parking Level");
        assertNotNull(parking);
        // The row's text view may not hold the listener, so clickable climbs to the first ancestor
        // that does. Choosing map 502 sends its stored view position 10,20, an empty file path and
        // its name.
        clickable(parking).performClick();
        assertEquals("javascript:webinterface.signalChangeMap({\"ID\":502,\"ViewXPos\":10,\"ViewYPos\":20,"
                + "\"FilePath\":\"\",\"Name\":\"Parking Level\"})", lastPageCall(activity));
    }

    @Test
    public void bridgeAnswersThePagesRequestsFromTheAppsState() {
        MapActivity activity = openMap("201");
        MapJSInterface bridge = bridge(activity);
        bridge.onGetMapID();
        // Door 201 at site 1 gets map 0, the same ID the back test sends for the GIS map. Camera
        // 103 at site 2, which has no GIS location, gets e-map 503 instead.
        assertEquals("javascript:webinterface.signalMapID({\"mapID\":0})", lastPageCall(activity));
        bridge.onGetSiteID();
        assertEquals("javascript:webinterface.signalSiteID({\"siteid\":1})", lastPageCall(activity));
        bridge.onGetResource();
        assertEquals("javascript:webinterface.signalResource({\"id\":201,\"type\":4})", lastPageCall(activity));
        bridge.onGetLanguage();
        assertEquals("javascript:webinterface.signalLanguage({\"language\":\"en\"})", lastPageCall(activity));
        bridge.onGetLicense();
        // Only the GIS flag is pinned; the rest of the license JSON may vary.
        assertTrue(lastPageCall(activity).contains("\"GISSupport\":true"));
        bridge.onGetSessionAndToken("{\"siteID\":1}");
        // The pattern demands a non-empty session and a non-empty token, and nothing else in the
        // object.
        assertTrue(lastPageCall(activity).matches(
                "javascript:webinterface.signalSessionAndToken\\(\\{\"session\":\".+\",\"token\":\".+\"\\}\\)"));
    }

    @Test
    public void tappedResourceOpensItsDetail() {
        MapActivity activity = openMap("101");
        // Each row holds the id the page sends (a hot spot, site, hot zone or label id), the
        // resource type code, the tag of the detail fragment, and a text that detail must show.
        String[][] cases = {
                {"601", "0", "fragment_camera_detail", "Lobby Entrance"},
                {"603", "1", "fragment_alarminput_detail", "Window Sensor"},
                {"602", "4", "fragment_door_detail", "Main Door"},
                {"1", "5", "fragment_site_detail", "Head Office"},
                {"604", "6", "fragment_uvss_detail", "Gate Under-Vehicle Check"},
                {"701", "7", "fragment_hotzone_detail", "To Parking"},
                {"801", "8", "fragment_label_detail", "Reception"}};
        for (String[] c : cases) {
            bridge(activity).onSendClickedIcon("{\"id\":" + c[0] + ",\"type\":" + c[1] + "}");
            // The detail is built off the main thread, so the test waits for its tag before
            // reading it.
            until(() -> dialog(activity, c[2]) != null);
            Fragment detail = dialog(activity, c[2]);
            assertNotNull(c[2], find(detail.getView(), c[3]));
            ((DialogFragment) detail).dismiss();
            MapTestSupport.idle();
        }
        // Video where the resource has one: the camera's detail plays it live.
        bridge(activity).onSendClickedIcon("{\"id\":601,\"type\":0}");
        until(() -> dialog(activity, "fragment_camera_detail") != null);
        View video = dialog(activity, "fragment_camera_detail").getView();
        // Pressing play hides the still picture once live video starts. The failed layout staying
        // gone shows that the start did not fail. The video surface is the ShadowVideoSurfaceView
        // set in @Config.
        click(video, R.id.resource_detail_video_play_image);
        View picture = video.findViewById(R.id.resource_detail_video_capture_image);
        until(() -> picture.getVisibility() == View.GONE);
        assertEquals(View.GONE, video.findViewById(R.id.resource_detail_video_failed_layout).getVisibility());
    }

    @Test
    public void hotZoneLeadsThePageToItsMap() {
        MapActivity activity = openMap("101");
        bridge(activity).onSendClickedIcon("{\"id\":701,\"type\":7}");
        until(() -> dialog(activity, "fragment_hotzone_detail") != null);
        // Hot zone 701 leads to e-map 502, so its map button sends the same signalChangeMap that
        // the e-map list sends for Parking Level.
        click(dialog(activity, "fragment_hotzone_detail").getView(), R.id.hotzone_detail_map_image);
        assertEquals("javascript:webinterface.signalChangeMap({\"ID\":502,\"ViewXPos\":10,\"ViewYPos\":20,"
                + "\"FilePath\":\"\",\"Name\":\"Parking Level\"})", lastPageCall(activity));
    }

    @Test
    public void doorOpenedFromItsDetail() {
        MapActivity activity = openMap("201");
        // Hot spot 602 stands for door 201, the resource this map was opened on.
        bridge(activity).onSendClickedIcon("{\"id\":602,\"type\":4}");
        until(() -> dialog(activity, "fragment_door_detail") != null);
        Fragment detail = dialog(activity, "fragment_door_detail");
        click(detail.getView(), R.id.door_detail_operate_text);
        // The operate dialog belongs to the detail, so it is found in the detail's child fragment
        // manager and not in the activity's.
        Fragment operate = detail.getChildFragmentManager().findFragmentByTag("fragment_door_operate");
        assertNotNull(operate);
        DODoor door = (DODoor) Platform.get().resObj(Platform.get().resource("201"));
        // The door's status at index 1 is read from the platform record before unlocking, so the
        // test asks only that it changed, not for a particular value.
        int before = door.getDoorStatus(1);
        click(operate.getView(), R.id.door_unlock);
        // The finished operation closes the operate dialog; the platform keeps the door open.
        until(() -> !operate.isAdded());
        assertTrue(door.getDoorStatus(1) != before);
    }

    @Test
    public void labelAddedEditedAndDeletedThroughThePage() {
        MapActivity activity = openMap("101");
        // Add: the page draws a label at its centre, the dialog names it, the page places it.
        click(activity.getWindow().getDecorView(), R.id.map_add_label_text);
        assertEquals("javascript:webinterface.signalDrawCenterLabelIcon()", lastPageCall(activity));
        Fragment add = dialog(activity, "fragment_label_edit");
        ((EditText) add.getView().findViewById(R.id.label_edit_name_input)).setText("Stairs");
        ((EditText) add.getView().findViewById(R.id.label_edit_content_input)).setText("To level 2");
        // The add call carries only a name and a description, with no id, unlike the edit and
        // delete calls below, which name label 801.
        click(add.getView(), R.id.label_edit_ok_text);
        assertEquals("javascript:webinterface.signalAddLabelIcon({\"name\":\"Stairs\",\"description\":\"To level 2\"})",
                lastPageCall(activity));

        // Edit: from the label's detail, prefilled with its name.
        bridge(activity).onSendClickedIcon("{\"id\":801,\"type\":8}");
        until(() -> dialog(activity, "fragment_label_detail") != null);
        Fragment detail = dialog(activity, "fragment_label_detail");
        click(detail.getView(), R.id.label_detail_edit_text);
        // Like the operate dialog, an edit opened from a detail lives among that detail's child
        // fragments.
        Fragment edit = detail.getChildFragmentManager().findFragmentByTag("fragment_label_edit");
        EditText name = edit.getView().findViewById(R.id.label_edit_name_input);
        assertEquals("Reception", name.getText().toString());
        name.setText("Front Desk");
        click(edit.getView(), R.id.label_edit_ok_text);
        // Only the name was changed, so the description is label 801's stored text, Front desk.
        assertEquals("javascript:webinterface.signalEditLabelIcon({\"id\":801,\"name\":\"Front Desk\","
                + "\"description\":\"Front desk\"})", lastPageCall(activity));

        // Delete.
        bridge(activity).onSendClickedIcon("{\"id\":801,\"type\":8}");
        // The wait also needs the detail's view, because the click below looks up a view inside
        // it.
        until(() -> dialog(activity, "fragment_label_detail") != null
                && dialog(activity, "fragment_label_detail").getView() != null);
        click(dialog(activity, "fragment_label_detail").getView(), R.id.label_detail_delete_text);
        assertEquals("javascript:webinterface.signalDeleteLabelIcon({\"id\":801})", lastPageCall(activity));
    }

    @Test
    public void selectedCamerasAddedToPlay() {
        MapActivity activity = openMap("101");
        View root = activity.getWindow().getDecorView();
        click(root, R.id.map_select_text);
        assertEquals("javascript:webinterface.signalStartSelectIcons()", lastPageCall(activity));
        // The page answers the selection with two camera hot spots, 601 and 605 (cameras 101 and
        // 102), and the Play button shows their count.
        bridge(activity).onSendSelectedIconList("[{\"id\":601,\"type\":0},{\"id\":605,\"type\":0}]");
        MapTestSupport.idle();
        assertEquals("Play (2)", ((TextView) activity.findViewById(R.id.map_play_text)).getText().toString());
        click(root, R.id.map_play_text);
        RecyclerView videos = activity.findViewById(R.id.map_video_list);
        // The strip gets one tile for each selected camera, added off the main thread.
        until(() -> videos.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_video_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_video_handle_text).getVisibility());
    }

    @Test
    public void unknownResourceTypeAndPageErrors() {
        MapActivity activity = openMap("101");
        // Type 2 has no resource type constant, so no fragment of any kind is added.
        bridge(activity).onSendClickedIcon("{\"id\":601,\"type\":2}");
        MapTestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        // An error that carries a message is shown as a toast with that same text.
        bridge(activity).onError("{\"errorCode\":17,\"message\":\"Map failed\"}");
        MapTestSupport.idle();
        assertEquals("Map failed", ShadowToast.getTextOfLatestToast());
        // Code 731 without a message is checked through the no-GIS notice becoming visible.
        bridge(activity).onError("{\"errorCode\":731}");
        MapTestSupport.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_no_gis_text).getVisibility());
    }

    /**
     * Searches depth first, checking each view before its children. It returns the first TextView
     * whose whole text equals the given one, or null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from the view to the nearest view, itself included, that has a click listener. It
     * stops at the top of the hierarchy, whose parent is not a View, and returns that top view if
     * no listener was found on the way.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
