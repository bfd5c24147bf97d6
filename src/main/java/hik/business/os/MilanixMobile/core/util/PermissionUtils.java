/*
 * Requests Android runtime permissions through a builder: with expands group names via
 * PermissionGroups, keeps only those the manifest requests, and the chained setters attach
 * callbacks and a rationale before request runs. request counts everything as granted below
 * Marshmallow, otherwise splits the set into granted and needed permissions and, if any are
 * needed, starts PermissionActivity. That activity reaches the builder through the static instance
 * field, so only the newest builder is served; it may show a rationale, asks the system, then
 * classifies the results. dispatchResult reports to both callback kinds and clears them.
 */
package hik.business.os.MilanixMobile.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.PermissionGroups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    /**
     * Read once when the class loads from the package's manifest; any permission absent from it is
     * dropped by the constructor without notice.
     */
    private static final List<String> manifestPermissions = getManifestPermissions();

    /**
     * permissionsToRequest holds what was not yet granted when request ran; the other three lists
     * are filled by classifyPermissions after the system dialog or before a rationale.
     */
    private List<String> permissionsToRequest;
    private List<String> grantedPermissions;
    private List<String> deniedPermissions;
    private List<String> foreverDeniedPermissions;

    /**
     * Set by every constructor; PermissionActivity reads it because it is launched by intent and
     * has no other link to the builder.
     */
    private static PermissionUtils instance;

    /**
     * LinkedHashSet drops duplicates from overlapping groups while keeping request order, and its
     * size is the target dispatchResult compares grantedPermissions against.
     */
    private Set<String> permissions = new LinkedHashSet<>();

    private RationaleHandler rationaleHandler;

    private ResultCallback resultCallback;
    private PermissionCallback callback;
    private PreRequestCallback preRequestCallback;

    private PermissionUtils(final String... permissions) {
        for (String permission : permissions) {
            for (String aPermission : PermissionGroups.getPermissions(permission)) {
                if (manifestPermissions.contains(aPermission)) {
                    this.permissions.add(aPermission);
                }
            }
        }
        instance = this;
    }

    /**
     * Return all permissions in manifest.
     *
     * @return all permissions in manifest
     */
    public static List<String> getManifestPermissions() {
        return getRequestedPermissions(AppInfoUtils.getPackageName());
    }

    /**
     * Return all permissions of pkg in manifest.
     *
     * @param pkg The name of the package.
     * @return all permissions of pkg in manifest
     */
    public static List<String> getRequestedPermissions(final String pkg) {
        // An unknown package is logged and yields an empty list rather than an exception.
        PackageManager pm = ServerSession.getInstance().getContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            return Arrays.asList(pi.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Returns true when a rationale was handed to the handler, which tells PermissionActivity to
     * close instead of requesting. Only the first permission that wants a rationale triggers it,
     * and the handler is cleared on both paths, so a relaunched activity goes straight to the
     * system request.
     */
    private boolean handleRationale(final Activity activity) {
        if (null != rationaleHandler) {
            for (String permission : permissionsToRequest) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {

                    // Classifying now fills the result lists, so a refusal in the rationale can
                    // dispatch a denial without any system request.
                    classifyPermissions(activity);
                    rationaleHandler.onRationale(new RationaleHandler.RationaleListener() {
                        @Override
                        public void proceed(boolean proceed) {
                            if (proceed) {
                                // Relaunches the activity, which resets the denied lists before
                                // the real request.
                                startPermissionActivity();
                            } else {
                                dispatchResult();
                            }
                        }
                    });
                    rationaleHandler = null;
                    return true;
                }
            }
            rationaleHandler = null;
        }
        return false;
    }

    /**
     * Return whether you have been granted all the permissions.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean hasPermissions(String... permissions) {
        // An empty argument list returns true.
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set the permissions to request.
     *
     * @param permissions The permissions to request.
     * @return the {@link PermissionUtils} instance
     */
    public static PermissionUtils with(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return with(permissions);
    }

    /**
     * Adapts a FullCallback into the ResultCallback slot; it does not replace a SimpleCallback,
     * and both fire when both are set.
     */
    public PermissionUtils callback(final FullCallback callback) {
        return setResultCallback(new ResultCallback() {
            @Override
            public void onGranted(List<String> grantPerList) {
                callback.onGranted(grantPerList);
            }

            @Override
            public void onDenied(List<String> deniedForeverPerList, List<String> deniedPerList) {
                callback.onDenied(deniedForeverPerList, deniedPerList);
            }
        });
    }

    public PermissionUtils callback(final SimpleCallback callback) {
        return setPermissionCallback(new PermissionCallback() {
            @Override
            public void onAllGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    /**
     * Wraps the listener so its answer is passed straight on to the RationaleListener.
     */
    public PermissionUtils rationale(final OnRationaleListener listener) {
        return setRationaleHandler(new RationaleHandler() {
            @Override
            public void onRationale(final RationaleListener rationaleListener) {
                listener.rationale(new OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        rationaleListener.proceed(again);
                    }
                });
            }
        });
    }

    /**
     * Launch the application's details settings.
     */
    public static void openAppSettings() {
        // NEW_TASK lets startActivity work when the session context is not an Activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + ServerSession.getInstance().getContext().getPackageName()));
        ServerSession.getInstance().getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A denied permission for which the activity shows no rationale is also recorded as denied
     * forever, the usual sign that the user chose not to be asked again.
     */
    private void classifyPermissions(final Activity activity) {
        for (String permission : permissionsToRequest) {
            if (isGranted(permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    foreverDeniedPermissions.add(permission);
                }
            }
        }
    }

    /**
     * Below Marshmallow everything counts as granted. Apps targeting Marshmallow or later use the
     * plain self-check; older targets use PermissionChecker, which also consults app-op state.
     */
    private static boolean isGranted(final String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (AppInfoUtils.getTargetSdkVersion() >= Build.VERSION_CODES.M ?
                ContextCompat.checkSelfPermission(ServerSession.getInstance().getContext(), permission) == PackageManager.PERMISSION_GRANTED
                : PermissionChecker.checkSelfPermission(ServerSession.getInstance().getContext(), permission) == PermissionChecker.PERMISSION_GRANTED);
    }

    private void classifyAndFinish(final Activity activity) {
        classifyPermissions(activity);
        dispatchResult();
    }

    /**
     * Fresh denied lists are made on every launch, so entries from a rationale pass do not carry
     * into the system request.
     */
    private void startPermissionActivity() {
        deniedPermissions = new ArrayList<>();
        foreverDeniedPermissions = new ArrayList<>();
        PermissionActivity.start(ServerSession.getInstance().getContext());
    }

    private void dispatchResult() {
        if (null != callback) {
            // Example: permissions CAMERA and RECORD_AUDIO, CAMERA granted earlier and
            // RECORD_AUDIO refused, give 1 granted against 2 wanted and deniedPermissions holding
            // RECORD_AUDIO, hence onDenied. When the counts differ but nothing is denied, neither
            // method is called.
            if (permissionsToRequest.size() == 0 || permissions.size() == grantedPermissions.size()) {
                callback.onAllGranted();
            } else {
                if (!deniedPermissions.isEmpty()) {
                    callback.onDenied();
                }
            }
            // Each callback is cleared after one dispatch, as are the rationale and pre-request
            // hooks below, so a later dispatch on the same builder reports nothing.
            callback = null;
        }

        if (null != resultCallback) {
            if (permissionsToRequest.size() == 0 || permissions.size() == grantedPermissions.size()) {
                resultCallback.onGranted(grantedPermissions);
            } else {
                if (!deniedPermissions.isEmpty()) {
                    resultCallback.onDenied(foreverDeniedPermissions, deniedPermissions);
                }
            }
            resultCallback = null;
        }

        rationaleHandler = null;
        preRequestCallback = null;
    }

    public PermissionUtils setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public PermissionUtils setRationaleHandler(final RationaleHandler handler) {
        this.rationaleHandler = handler;
        return this;
    }

    /**
     * Set the permission callback.
     *
     * @param callback The permission callback.
     * @return the {@link PermissionUtils} instance
     */
    public PermissionUtils setPermissionCallback(final PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Request the permissions.
     */
    public void request() {
        // Both lists are recreated on every call, so the same builder can be requested again
        // starting from a clean granted set.
        grantedPermissions = new ArrayList<>();
        permissionsToRequest = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Marshmallow the permissions were granted at install time, so each permission
            // is counted as granted.
            grantedPermissions.addAll(this.permissions);
            dispatchResult();
        } else {
            for (String permission : this.permissions) {
                if (isGranted(permission)) {
                    grantedPermissions.add(permission);
                } else {
                    permissionsToRequest.add(permission);
                }
            }
            if (permissionsToRequest.isEmpty()) {
                dispatchResult();
            } else {
                startPermissionActivity();
            }
        }
    }


    /**
     * The permissions assistant activity.
     */
    public static class PermissionActivity extends Activity {

        /**
         * NEW_TASK lets the activity be started from a context that is not itself an activity.
         */
        public static void start(final Context context) {
            Intent starter = new Intent(context, PermissionActivity.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            finish();
            return true;
        }

        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            // FLAG_NOT_TOUCHABLE lets touches pass to the window below while the request runs.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // Without a builder, for example after the process was recreated, the activity closes
            // without requesting anything.
            if (instance == null) {
                super.onCreate(savedInstanceState);
                Log.e(PermissionUtils.class.getSimpleName(), "request permissions failed");
                finish();
                return;
            }
            // The pre-request hook receives the activity before super.onCreate runs.
            if (instance.preRequestCallback != null) {
                instance.preRequestCallback.onPreRequest(PermissionActivity.this);
            }
            super.onCreate(savedInstanceState);
            if (instance.handleRationale(this)) {
                finish();
            } else if (instance.permissionsToRequest != null) {
                int size = instance.permissionsToRequest.size();
                if (size <= 0) {
                    finish();
                    return;
                }
                // Request code 1 is fixed; the result handler ignores it and rechecks each
                // permission rather than reading grantResults.
                requestPermissions(instance.permissionsToRequest.toArray(new String[size]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(final int requestCode,
                                               final String[] permissions,
                                               final int[] grantResults) {
            // Results come from fresh isGranted checks, are reported to the callbacks, and only
            // then does the activity close.
            instance.classifyAndFinish(this);
            finish();
        }

    }

    /**
     * Receives the assistant activity before it requests anything.
     */
    public interface PreRequestCallback {
        void onPreRequest(Activity activity);
    }

    /**
     * The rationale handler for permissions.
     */
    public interface RationaleHandler {

        /**
         * The handle for rationale.
         *
         * @param listener The listener for rationale.
         */
        void onRationale(RationaleListener listener);

        /**
         * The interface for rationale.
         */
        interface RationaleListener {
            /**
             * Go on request permissions.
             *
             * @param proceed {@code true}: yes<br>{@code false}: no
             */
            void proceed(boolean proceed);
        }
    }

    /**
     * The permission callback for permissions.
     */
    public interface PermissionCallback {

        /**
         * Called when all permissions have been granted.
         */
        void onAllGranted();

        /**
         * Called when any one permission has been denied.
         */
        void onDenied();
    }

    /**
     * Receives the builder's own lists directly, not copies, as dispatchResult passes its fields.
     */
    public interface ResultCallback {

        /**
         * Called when all permissions have been granted.
         */
        void onGranted(List<String> grantPerList);

        /**
         * Called when certain permissions have been granted and certain permissions denied
         * @param deniedForeverPerList permissions permanently denied
         * @param deniedPerList all denied permissions
         */
        void onDenied(List<String> deniedForeverPerList, List<String> deniedPerList);
    }

    /**
     * Caller-facing form of ResultCallback, adapted by callback(FullCallback).
     */
    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * Caller-facing form of PermissionCallback, adapted by callback(SimpleCallback).
     */
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Receives a ShouldRequest; again(true) continues to the system request, and again(false) ends
     * the request with the current classification.
     */
    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }
}
