package hik.business.os.MilanixHD.map;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.ScreenTestSupport;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.business.MapJSInterface;
import hik.business.os.MilanixHD.map.view.MapViewModule;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The platform stand-in with this folder's platform.json (numeric ids, as the map page uses):
 * site 1 with e-maps 501 (hot spots 601 camera 101, 602 door 201, 603 alarm input 301, 604 UVSS 401,
 * 605 camera 102; hot zone 701; label 801) and 502; site 2 with e-map 503.
 */
final class MapTestSupport {
    private MapTestSupport() {
    }

    /** Logs in; accessType 0 is HTTP, 1 HTTPS. */
    static void login(int accessType) throws Exception {
        File data = new File(MapTestSupport.class.getResource("platform.json").toURI());
        ScreenTestSupport.loginAsAdmin(data.getPath(), accessType);
    }

    private static final List<ActivityController<MapActivity>> OPEN = new ArrayList<>();

    /** Opens the map as the resource screens do: the resource in ComponentHub, then the activity. */
    static MapActivity openMap(String resourceId) {
        ComponentHub.getInstance().put("logical_resource",
                Platform.get().resObj(Platform.get().resource(resourceId)));
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        OPEN.add(controller);
        MapActivity activity = controller.get();
        until(() -> shadowOf(web(activity)).getLastLoadedUrl() != null);
        return activity;
    }

    /**
     * Closes the maps a test opened, so that their details stop polling and leave the shared
     * observables before the next test, and gives other tests the default platform data again.
     */
    static void closeAll() {
        for (ActivityController<MapActivity> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
        idle();
        ServerSession.getInstance().release();
        System.clearProperty(Platform.PROPERTY);
        Platform.reset();
    }

    static WebView web(MapActivity activity) {
        return activity.findViewById(R.id.map_web_view);
    }

    /** The bridge object the page calls. */
    static MapJSInterface bridge(MapActivity activity) {
        return (MapJSInterface) shadowOf(web(activity)).getJavascriptInterface(MapViewModule.JS_BRIDGE_NAME);
    }

    /** The last page function the app called. */
    static String lastPageCall(MapActivity activity) {
        idle();
        return shadowOf(web(activity)).getLastEvaluatedJavascript();
    }

    static Fragment dialog(MapActivity activity, String tag) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background tasks finish, until the condition holds. */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
