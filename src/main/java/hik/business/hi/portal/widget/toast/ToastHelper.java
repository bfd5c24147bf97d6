/*
 * Keeps at most one toast in a static field; each new toast cancels the previous one first. Only
 * show() displays a toast; the create methods return a short toast that has not been shown.
 */
package hik.business.hi.portal.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：同一时间只保留最后一个
 */
public class ToastHelper {
    private static Toast current;

    public static Toast makeToast(Context context, String text) {
        cancel();
        // The application context is used because the toast lives in a static field that outlives
        // any activity.
        current = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        return current;
    }

    public static void show(Context context, String text, int duration) {
        makeToast(context, text).setDuration(duration);
        current.show();
    }

    public static Toast createFailToast(Context context, String text) {
        return makeToast(context, text);
    }

    public static Toast createSuccessToast(Context context, String text) {
        return makeToast(context, text);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
