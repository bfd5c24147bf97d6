package hik.business.os.MilanixHD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixMobile.core.ControlModelFactory;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseControl;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Logging in to the platform stand-in, waiting on the app's main looper and finding shown views, for
 * the area tests' support classes.
 */
public class ScreenTestSupport {
    /** Screens of the running test that are not destroyed yet. */
    private static final Set<Activity> openScreens = new LinkedHashSet<>();

    protected ScreenTestSupport() {
    }

    /**
     * Logs in as admin to the platform stand-in holding the data file at dataPath (null: the data
     * file set before, or the default one) with the access type (0 HTTP, 1 HTTPS), and gives the
     * app the session.
     */
    public static void loginAsAdmin(String dataPath, int accessType) throws Exception {
        if (dataPath != null) {
            System.setProperty(Platform.PROPERTY, dataPath);
        }
        Platform.reset();
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
        ErrorInfo error = new ErrorInfo();
        DOServer server = DOServerManager.getInstance().createServer("127.0.0.1", 443,
                ServerSession.getInstance().getKeepAliveCallback(), error, true);
        DOUser user = server.login("admin", "Admin12345", "device", "app", "app", "", accessType, 0, true, error);
        ServerSession.getInstance().setSession((Server) server, user);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ScreenTracker());
    }

    /**
     * Destroys the screens that the test left open, whose pages would otherwise still take the
     * next test's events, ends the app's session and gives the next test the default platform data.
     */
    public static void logoutOfPlatform() {
        for (Activity screen : new ArrayList<>(openScreens)) {
            new Instrumentation().callActivityOnDestroy(screen);
        }
        openScreens.clear();
        ServerSession.getInstance().release();
        System.clearProperty(Platform.PROPERTY);
        Platform.reset();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    public static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The shown view (under root) whose text is the given one, or null. */
    public static View withText(View root, String text) {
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static class ScreenTracker extends BaseControl {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            openScreens.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            openScreens.remove(activity);
        }
    }
}
