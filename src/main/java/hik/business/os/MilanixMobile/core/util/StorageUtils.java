/*
 * Returns the absolute path of the primary external storage directory.
 */
package hik.business.os.MilanixMobile.core.util;

import android.os.Environment;

public class StorageUtils {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
