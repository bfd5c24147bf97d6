/*
 * Both methods read from the Application that ApplicationUtils returns: its package name and the
 * target SDK level from its application info.
 */
package hik.business.os.MilanixMobile.core.util;

/**
 * Facts about the running app.
 */
public class AppInfoUtils {

    public static String getPackageName() {
        return ApplicationUtils.getApplication().getPackageName();
    }

    public static int getTargetSdkVersion() {
        return ApplicationUtils.getApplication().getApplicationInfo().targetSdkVersion;
    }
}
