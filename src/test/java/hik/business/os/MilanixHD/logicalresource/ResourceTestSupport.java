package hik.business.os.MilanixHD.logicalresource;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixMobile.core.ControlModelFactory;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.FileWriter;
import java.util.concurrent.Callable;

/** Logs in to the platform stand-in and finds and taps shown views, as a person would. */
public final class ResourceTestSupport {
    private ResourceTestSupport() {
    }

    /** Logs in as admin to the given data (JSON text), or to the default data file when null. */
    public static void login(String json) throws Exception {
        if (json != null) {
            File file = File.createTempFile("platform", ".json");
            file.deleteOnExit();
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(json);
            }
            System.setProperty(Platform.PROPERTY, file.getPath());
        }
        Platform.reset();
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
        ErrorInfo error = new ErrorInfo();
        DOServer server = DOServerManager.getInstance().createServer("127.0.0.1", 443,
                ServerSession.getInstance().getKeepAliveCallback(), error, true);
        DOUser user = server.login("admin", "Admin12345", "device", "app", "app", "", 0, 0, true, error);
        ServerSession.getInstance().setSession((Server) server, user);
    }

    /** The default data file with the given top-level keys replaced (values as JSON text). */
    public static String data(String... keyValues) throws Exception {
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(
                ResourceTestSupport.class.getResourceAsStream("/platform.json"), "UTF-8")) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            data.add(keyValues[i], JsonParser.parseString(keyValues[i + 1]));
        }
        return data.toString();
    }

    public static void logout() {
        ServerSession.getInstance().release();
        System.clearProperty(Platform.PROPERTY);
        Platform.reset();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** The shown view under root whose text is the given one, or null. */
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

    /** Clicks the shown view with the text, or its clickable parent (or its list row). */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no shown view with text " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
