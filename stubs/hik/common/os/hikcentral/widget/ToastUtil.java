// Stand-in for the widget library's toast utility (hik.common.os.hikcentral.widget.ToastUtil): shows
// the text through android.widget.Toast.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void showMessage(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void show(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }
}
