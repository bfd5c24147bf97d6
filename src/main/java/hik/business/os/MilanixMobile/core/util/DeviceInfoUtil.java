package hik.business.os.MilanixMobile.core.util;

/**
 * The device's id, as sent to the server at login.
 */
public class DeviceInfoUtil {

    public static String getDeviceId() {
        return CollectionUtil.getUniqueId(ApplicationUtils.getApplication());
    }
}
