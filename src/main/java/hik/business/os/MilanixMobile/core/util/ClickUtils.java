/*
 * Reports whether a call comes within 1000 ms of the previous call; every call, fast or not,
 * resets the one timestamp shared app-wide.
 */
package hik.business.os.MilanixMobile.core.util;

public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime) < 1000;
        lastClickTime = currentTime;
        return isFastClick;
    }
}
