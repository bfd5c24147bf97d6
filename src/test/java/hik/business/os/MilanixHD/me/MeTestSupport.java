package hik.business.os.MilanixHD.me;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.standin.Platform;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import hik.business.hi.portal.main.MainActivity;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.MilaNixHDApplicationDelegate;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.model.control.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs in to the platform stand-in and opens the main screen's Me page, as the app does after login.
 */
public final class MeTestSupport {
    private MeTestSupport() {
    }

    /** The app's start and a login as admin; the Me page's module rows need the session. */
    public static void login() throws Exception {
        // The platform's data as its file holds it, whatever earlier tests changed.
        Platform.reset();
        // What the host's application delegate does at start.
        MilaNixHDApplicationDelegate.initialize(ServerSession.getInstance().getContext());
        ErrorInfo error = new ErrorInfo();
        DOServer server = DOServerManager.getInstance().createServer("127.0.0.1", 443,
                ServerSession.getInstance().getKeepAliveCallback(), error, true);
        DOUser user = server.login("admin", "Admin12345", "device", "app", "app", "", 0, 0, true, error);
        ServerSession.getInstance().setSession((Server) server, user);
        // As the login does: the name form follows the server type.
        ProjectManager.getInstance().setMode(server.getServerType());
    }

    private static final List<ActivityController<MainActivity>> OPEN = new ArrayList<>();

    /** The main screen, closed again by closeAll. */
    public static MainActivity openMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * Closes the main screens a test opened: their tabs leave the shared observables, so that they
     * don't act on later tests' screens.
     */
    public static void closeAll() {
        for (ActivityController<MainActivity> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Logs in and opens the main screen on its Me tab. */
    public static MainActivity openMePage() throws Exception {
        login();
        MainActivity activity = openMain();
        TabLayout tabs = activity.findViewById(hik.business.hi.portal.R.id.hi_portal_main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Me".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The Me page row whose title is the text. */
    static View row(MainActivity activity, String title) {
        ViewGroup items = activity.findViewById(hik.business.hi.portal.R.id.hi_portal_me_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView main = items.getChildAt(i).findViewById(R.id.main_text);
            if (main != null && title.contentEquals(main.getText())) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String rightText(View row) {
        return ((TextView) row.findViewById(R.id.right_text)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
