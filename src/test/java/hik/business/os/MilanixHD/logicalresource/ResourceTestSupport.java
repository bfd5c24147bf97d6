package hik.business.os.MilanixHD.logicalresource;

import hik.business.os.MilanixHD.ScreenTestSupport;


import android.view.View;
import android.widget.AdapterView;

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

/** Logs in to the platform stand-in and finds and taps shown views, as a person would. */
public final class ResourceTestSupport extends ScreenTestSupport {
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
