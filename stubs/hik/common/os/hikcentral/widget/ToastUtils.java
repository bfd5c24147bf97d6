// Stand-in for the widget library's toast helper (hik.common.os.hikcentral.widget, outside code).
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
