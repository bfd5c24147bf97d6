package hik.business.os.MilanixHD.videoanalysis;

import hik.business.os.MilanixHD.ScreenTestSupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;



import java.time.Duration;

/**
 * Logs in to the platform stand-in with this area's data file (numeric camera ids, as the platform
 * gives them, and 21 cameras with people counting data) and waits for the app's background tasks.
 */
final class AnalysisTestSupport extends ScreenTestSupport {
    private AnalysisTestSupport() {
    }

    static void login() throws Exception {
        loginAsAdmin(AnalysisTestSupport.class.getResource("analysis-platform.json").getPath(), 0);
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with the text, or its clickable parent (a list row's parent). */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no shown view with text " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            view = (View) view.getParent();
        }
        // A disabled view takes no tap.
        if (view.isEnabled()) {
            view.performClick();
        }
        settle();
    }

    /** Lets the screen lay out what the last action changed. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls the shown camera list so that its row is laid out. */
    static void scrollTo(Activity activity, int position) {
        ViewGroup lists = activity.findViewById(hik.business.os.MilanixHD.R.id.os_hchd_bi_camera_list_container);
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).getVisibility() == View.VISIBLE) {
                ((RecyclerView) lists.getChildAt(i)).scrollToPosition(position);
            }
        }
        settle();
    }
}
