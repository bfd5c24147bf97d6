package hik.business.os.MilanixHD.retrieval;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixMobile.core.ControlModelFactory;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * Logs in to the platform stand-in with this area's data file (vehicle passes and access records
 * on 2026-01-05) and waits for the app's background tasks.
 */
final class RetrievalTestSupport {
    private RetrievalTestSupport() {
    }

    static void login() throws Exception {
        System.setProperty(Platform.PROPERTY,
                RetrievalTestSupport.class.getResource("retrieval-platform.json").getPath());
        Platform.reset();
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
        ErrorInfo error = new ErrorInfo();
        DOServer server = DOServerManager.getInstance().createServer("127.0.0.1", 443,
                ServerSession.getInstance().getKeepAliveCallback(), error, true);
        DOUser user = server.login("admin", "Admin12345", "device", "app", "app", "", 0, 0, true, error);
        ServerSession.getInstance().setSession((Server) server, user);
    }

    static void logout() {
        ServerSession.getInstance().release();
        System.clearProperty(Platform.PROPERTY);
        Platform.reset();
    }

    /** The camera found by this name, as the resource list gives it. */
    static CameraResource camera(String name) {
        DOCameraListBehavior cameras = ServerSession.getInstance().getUser()._getSearchCameraListBehavior(name);
        cameras.getFirstPage(new ErrorInfo());
        return (CameraResource) cameras.getAll().get(0);
    }

    /** The door found by this name, as the resource list gives it. */
    static CameraResource door(String name) {
        DODoorListBehavior doors = ServerSession.getInstance().getUser()._getSearchDoorListBehavior(name);
        doors.getFirstPage(new ErrorInfo());
        return (CameraResource) doors.getAll().get(0);
    }

    static Calendar day(int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.JANUARY, dayOfMonth, hour, 0, 0);
        return c;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The shown view (under root) whose text is the given one, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
