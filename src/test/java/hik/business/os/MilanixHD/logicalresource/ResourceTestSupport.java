package hik.business.os.MilanixHD.logicalresource;

import hik.business.os.MilanixHD.ScreenTestSupport;


import android.view.View;
import android.widget.AdapterView;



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
        String path = null;
        if (json != null) {
            File file = File.createTempFile("platform", ".json");
            file.deleteOnExit();
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(json);
            }
            path = file.getPath();
        }
        loginAsAdmin(path, 0);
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
