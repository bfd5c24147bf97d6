// Stand-in for the module framework's log (hik.common.hi.framework, outside code).
package hik.common.hi.framework.module.utils;

import android.util.Log;

public class HiFrameworkLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
