/*
 * Maps each group constant to the fixed array of permissions it stands for. The switch compares
 * strings by equals, so the exact constant text is needed, and a null name throws
 * NullPointerException.
 */
package hik.business.os.MilanixMobile.core.constant;

import android.Manifest;

/**
 * Runtime permission groups. getPermissions turns a group name into the permissions it holds; any
 * other name is taken as a single permission.
 */
public final class PermissionGroups {
    /**
     * These are the platform's permission-group strings, and getPermissions matches them exactly.
     */
    public static final String CAMERA = "android.permission-group.CAMERA";
    public static final String STORAGE = "android.permission-group.STORAGE";
    public static final String MICROPHONE = "android.permission-group.MICROPHONE";
    public static final String LOCATION = "android.permission-group.LOCATION";
    public static final String PHONE = "android.permission-group.PHONE";

    private static final String[] GROUP_CAMERA = {Manifest.permission.CAMERA};
    /**
     * Storage covers read and write together.
     */
    private static final String[] GROUP_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] GROUP_MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    private static final String[] GROUP_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] GROUP_PHONE = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE};

    private PermissionGroups() {
    }

    /**
     * For example, STORAGE gives its two storage permissions, while Manifest.permission.CAMERA is
     * not a group name and comes back alone in a new one-element array.
     */
    public static String[] getPermissions(final String permission) {
        switch (permission) {
            case CAMERA:
                return GROUP_CAMERA;
            case STORAGE:
                return GROUP_STORAGE;
            case MICROPHONE:
                return GROUP_MICROPHONE;
            case LOCATION:
                return GROUP_LOCATION;
            case PHONE:
                return GROUP_PHONE;
            default:
                // Unknown names pass through unchanged, so one request can mix group names and
                // single permissions.
                return new String[]{permission};
        }
    }
}
