// Stand-in for the widget library's toast helper (hik.common.os.hikcentral.widget.ToastHelper): shows
// the text through android.widget.Toast (duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }
}
