package hik.business.os.MilanixMobile.core.util;

/**
 * Name of the app's folder in external storage, which is also the app name sent at login: the
 * app's label without spaces.
 */
public class AppFolderNameUtil {

    public static String getAppFolderName() {
        return CollectionUtil.getAppName(ApplicationUtils.getApplication()).replace(" ", "");
    }

    public static String getFolderName() {
        return getAppFolderName();
    }
}
