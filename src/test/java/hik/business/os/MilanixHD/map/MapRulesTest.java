/*
 * Checks the rules the map screen rests on, without running a whole job: resource type codes, the
 * scheme of the page address, which map a resource opens on, and the JSON strings the app hands
 * the page. Each map test logs in with an access type and opens MapActivity on one resource id
 * through MapTestSupport. It then calls the page bridge directly and reads the last javascript the
 * WebView evaluated. Because lastPageCall returns only the latest call, each assertion must follow
 * straight after the step it checks. The video strip test needs no login and opens no map.
 */
package hik.business.os.MilanixHD.map;

import static hik.business.os.MilanixHD.map.MapTestSupport.bridge;
import static hik.business.os.MilanixHD.map.MapTestSupport.click;
import static hik.business.os.MilanixHD.map.MapTestSupport.dialog;
import static hik.business.os.MilanixHD.map.MapTestSupport.lastPageCall;
import static hik.business.os.MilanixHD.map.MapTestSupport.openMap;
import static hik.business.os.MilanixHD.map.MapTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.business.observable.LoadEmapObservable;
import hik.business.os.MilanixHD.map.constant.JS_RESOURCE_TYPE;
import hik.business.os.MilanixHD.map.view.MapVideoAdapter;

import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the map's jobs rest on: the page's resource type codes, the map address, where the map
 * opens, and the JSON handed to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    /**
     * Runs after every test, even a failed one, so that no opened map keeps polling into the next
     * test and the platform data and session start afresh.
     */
    @After
    public void tearDown() {
        MapTestSupport.closeAll();
    }

    /**
     * Builds a CameraLink from a dynamic proxy. equals holds only for the very same proxy,
     * hashCode is 0 for every one of them, and every other method answers null, so the links carry
     * no camera data and only identity tells them apart.
     */
    private static CameraLink link() {
        return (CameraLink) java.lang.reflect.Proxy.newProxyInstance(CameraLink.class.getClassLoader(),
                new Class<?>[] {CameraLink.class}, (proxy, method, args) -> method.getName().equals("equals")
                        ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : null);
    }

    @Test
    public void theFrontVideoTileIsTakenOutOfTheStripToo() {
        MapVideoAdapter strip = new MapVideoAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        CameraLink older = link();
        CameraLink front = link();
        // Both links are added at index 0, and front goes in second, which makes it the front tile
        // the test name speaks of.
        strip.add(older, 0);
        strip.add(front, 0);
        // Removal has to find front by equals, because both proxies hash to 0. Exactly one item,
        // older, must remain.
        strip.remove(front);
        assertEquals(1, strip.getItemCount());
    }

    @Test
    public void pageResourceTypeCodesMapBothWays() {
        // Runs a round trip over every constant: its int code must look up that same constant, so
        // two constants sharing a code would fail here. Java's generated enum valueOf takes a
        // String, so valueOf(int) is the type's own lookup.
        for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values()) {
            assertEquals(type, JS_RESOURCE_TYPE.valueOf(type.getValue()));
        }
        // Pins two entries of the table: door is 4 and label is 8, the same codes the bridge sends
        // in the screen tests.
        assertEquals(JS_RESOURCE_TYPE.DOOR, JS_RESOURCE_TYPE.valueOf(4));
        assertEquals(JS_RESOURCE_TYPE.LABEL, JS_RESOURCE_TYPE.valueOf(8));
        // A code with no constant gives null rather than an exception. The screen test sends type
        // 2 and expects no detail to open.
        assertNull(JS_RESOURCE_TYPE.valueOf(2));
        assertNull(JS_RESOURCE_TYPE.valueOf(3));
    }

    @Test
    public void mapAddressFollowsTheServersAccessType() throws Exception {
        // Access type 1 is HTTPS. The screen tests log in with 0 and load the same address over
        // http, still on port 443, so only the scheme follows the access type.
        MapTestSupport.login(1);
        MapActivity activity = openMap("101");
        assertEquals("https://127.0.0.1:443/#/mobile/map", shadowOf(MapTestSupport.web(activity)).getLastLoadedUrl());
    }

    @Test
    public void resourceOffTheGisMapOpensItsFirstEmap() throws Exception {
        MapTestSupport.login(0);
        // Camera 103 stands at site 2, which has no GIS location, on e-map 503.
        MapActivity activity = openMap("103");
        // lastPageCall idles the main looper before it reads, so the answer the bridge posts back
        // has already been evaluated. 503 is the only e-map of site 2 in platform.json.
        bridge(activity).onGetMapID();
        assertEquals("javascript:webinterface.signalMapID({\"mapID\":503})", lastPageCall(activity));
        bridge(activity).onGetSiteID();
        assertEquals("javascript:webinterface.signalSiteID({\"siteid\":2})", lastPageCall(activity));
        // An alarm input's resource type is 1.
        activity = openMap("301");
        // Opening a second map replaces activity, and only this newest map is asked. Alarm input
        // 301 is at site 1.
        bridge(activity).onGetResource();
        assertEquals("javascript:webinterface.signalResource({\"id\":301,\"type\":1})", lastPageCall(activity));
    }

    @Test
    public void backFromAnEmapReturnsToTheGisMap() throws Exception {
        MapTestSupport.login(0);
        MapActivity activity = openMap("101");
        // Loads e-map 501 as if it were chosen elsewhere: a DOEmap is built from the platform's
        // record of 501 and pushed through the LoadEmapObservable singleton. Only the start of the
        // reply is checked, since the rest of its JSON is not pinned here.
        LoadEmapObservable.getInstance().notifyLoadEmap(
                (DOEmap) Platform.get().obj(Platform.get().map("501"), "Emap", DOEmap.class));
        assertTrue(lastPageCall(activity).startsWith("javascript:webinterface.signalChangeMap({\"ID\":501,"));
        // the platform has told (a background task) that it has a GIS map to go back to
        Object control = org.robolectric.util.ReflectionHelpers.getField(activity, "mMapControl");
        // Reads private fields by their names, so renaming mMapControl or mGISMapAPI stops this
        // wait working. until makes up to 2000 rounds with a 10 ms sleep in each, about 20 s,
        // before it fails.
        until(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(control, "mGISMapAPI"));
        // The first back goes from the e-map to the GIS map, ID 0 at view position 0,0, and keeps
        // the activity open. Only the second back, taken while already on the GIS map, finishes
        // the activity.
        activity.onBackPressed();
        assertEquals("javascript:webinterface.signalChangeMap({\"ID\":0,\"ViewXPos\":0,\"ViewYPos\":0})",
                lastPageCall(activity));
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterAndSiteChangeReachThePageAsJson() throws Exception {
        MapTestSupport.login(0);
        // The mode the types below are for (other tests' logins leave theirs).
        ProjectManager.getInstance().setMode(2);
        MapActivity activity = openMap("101");
        click(activity.getWindow().getDecorView(), R.id.map_filter_text);
        Fragment filter = dialog(activity, "fragment_resource_filter");
        ListView types = filter.getView().findViewById(R.id.resource_filter_type_list);
        // Every type the project offers is shown at first (mode 2 offers no UVSS); tapping the
        // camera row hides cameras.
        assertEquals(6, types.getAdapter().getCount());
        // Row 0 is the camera row. After tapping it, the page gets the five codes still shown: 1
        // alarm input, 4 door, 5 site, 7 hot zone and 8 label, which are the six types less camera
        // 0.
        types.performItemClick(null, 0, 0);
        assertEquals("javascript:webinterface.signalFilterIcons({\"list\":[1,4,5,7,8]})", lastPageCall(activity));

        // A tapped site icon (type 5, id 1) opens the site detail off the main thread, hence the
        // wait. The detail's switch button then sends that site id to the page.
        bridge(activity).onSendClickedIcon("{\"id\":1,\"type\":5}");
        until(() -> dialog(activity, "fragment_site_detail") != null);
        click(dialog(activity, "fragment_site_detail").getView(), R.id.site_detail_switch_text);
        assertEquals("javascript:webinterface.signalChangeSite({\"siteid\":1})", lastPageCall(activity));
    }

    @Test
    public void sessionRequestTakesAnUpperCaseSiteId() throws Exception {
        MapTestSupport.login(0);
        MapActivity activity = openMap("101");
        // The page writes "siteID"; every "ID" is read as "id" so it reaches JSSiteId.siteid.
        bridge(activity).onGetSessionAndToken("{\"siteID\":1}");
        // Each answer is read right after its request, because lastPageCall keeps only the latest
        // evaluated call.
        String first = lastPageCall(activity);
        bridge(activity).onGetSessionAndToken("{\"siteID\":2}");
        String second = lastPageCall(activity);
        assertTrue(first.startsWith("javascript:webinterface.signalSessionAndToken({\"session\":\""));
        // Each request brings a fresh token for the same session.
        assertTrue(!first.equals(second));
    }

    @Test
    public void aFailedSessionRequestHandsThePageNoSession() throws Exception {
        MapTestSupport.login(0);
        MapActivity activity = openMap("101");
        // Captured before the session ends. The session request below must still leave this as the
        // last page call.
        String before = lastPageCall(activity);
        // The platform ends the session; the next keep-alive finds it gone.
        Platform.get().user = null;
        // The keep-alive is what finds the user gone. The session request after it then sends
        // nothing at all, so the page gets no new signalSessionAndToken, not even an empty one.
        hik.business.os.MilanixMobile.core.ServerSession.getInstance().getServer().keepAlive(new com.milanix.sdk.error.ErrorInfo());
        bridge(activity).onGetSessionAndToken("{\"siteID\":1}");
        assertEquals(before, lastPageCall(activity));
    }
}
