/*
 * Two identical wrappers, debug and d, each writing to Android's debug log.
 */
package hik.business.hi.portal.utils;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
