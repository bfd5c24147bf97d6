/*
 * Forwards a message to Android's debug log under the given tag.
 */
package hik.business.hi.portal.utils;

import android.util.Log;

public class HiLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
