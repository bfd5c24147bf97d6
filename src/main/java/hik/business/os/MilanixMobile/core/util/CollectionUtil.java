package hik.business.os.MilanixMobile.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

/**
 * Shared helpers: empty checks, input filters of the edit forms, app and device facts, storage.
 */
public class CollectionUtil {
    private static final int MAX_NAME_LENGTH = 32;
    private static final int MAX_ID_LENGTH = 16;
    private static final int MAX_EMAIL_LENGTH = 64;
    private static final int MAX_PHONE_LENGTH = 20;
    private static final int MAX_REMARK_LENGTH = 128;
    private static final int MAX_PLATE_LENGTH = 16;
    private static final String UNIQUE_ID_PREFS = "device_identity";
    private static final String UNIQUE_ID_KEY = "unique_id";

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmptyString(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * An empty address passes (the field is optional); any other text must look like an address.
     */
    public static boolean isValidEmail(String email) {
        return TextUtils.isEmpty(email) || Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // The filters drop the characters a field does not take and cut it to its longest length.

    /** ID: letters and digits. */
    public static String filterId(String text) {
        return cut(text.replaceAll("[^A-Za-z0-9]", ""), MAX_ID_LENGTH);
    }

    /** Name: no characters that break file names or markup. */
    public static String filterName(String text) {
        return cut(text.replaceAll("[\\\\/:*?\"<>|'%&]", ""), MAX_NAME_LENGTH);
    }

    public static String filterOwnerName(String text) {
        return filterName(text);
    }

    /** Email: the characters an address is made of. */
    public static String filterEmail(String text) {
        return cut(text.replaceAll("[^A-Za-z0-9@._+\\-]", ""), MAX_EMAIL_LENGTH);
    }

    /** Contact: a phone number. */
    public static String filterContact(String text) {
        return filterPhoneNumber(text);
    }

    /** Phone number: digits, '+', '-' and blanks. */
    public static String filterPhoneNumber(String text) {
        return cut(text.replaceAll("[^0-9+\\- ]", ""), MAX_PHONE_LENGTH);
    }

    /** Remark: free text without markup characters. */
    public static String filterRemark(String text) {
        return cut(text.replaceAll("[<>\"'%&]", ""), MAX_REMARK_LENGTH);
    }

    /** Plate number: letters (any script) and digits, upper case. */
    public static String filterPlateNumber(String text) {
        return cut(text.replaceAll("[^\\p{L}\\p{Nd}]", "").toUpperCase(), MAX_PLATE_LENGTH);
    }

    private static String cut(String text, int max) {
        return text.length() > max ? text.substring(0, max) : text;
    }

    /**
     * The app's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The string resource of that name, or the name itself when there is none.
     */
    public static String getString(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /**
     * The device's ANDROID_ID; without one, an id made once and kept in the app's preferences.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(UNIQUE_ID_PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(UNIQUE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(UNIQUE_ID_KEY, id).apply();
        }
        return id;
    }

    /**
     * The identifier that push registration sends with its token.
     */
    public static String getDeviceIdentifier(Context context) {
        return getUniqueId(context);
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isExternalStorageAvailable();
    }

    /**
     * Bytes free on external storage, 0 when it is not mounted.
     */
    public static long getAvailableSize() {
        if (!isExternalStorageAvailable()) {
            return 0;
        }
        return freeBytes(Environment.getExternalStorageDirectory());
    }

    /**
     * Bytes free where the app keeps its own files.
     */
    public static long getFreeSpace() {
        return freeBytes(ApplicationUtils.getApplication().getFilesDir());
    }

    private static long freeBytes(File dir) {
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return dir.getUsableSpace();
        }
    }
}
