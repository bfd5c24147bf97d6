// Stand-in for the module framework's module manager (hik.common.hi.framework.manager.HiModuleManager),
// with only the members that the core files call: the application context, and the preferences of
// the current module.
package hik.common.hi.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class HiModuleManager {

    private static final HiModuleManager INSTANCE = new HiModuleManager();

    public static HiModuleManager getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return HiFrameworkApplication.getInstance().getApplicationContext();
    }

    /** The preferences file that the app's modules keep their settings in. */
    public SharedPreferences getCurrentModuleSharePreference(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".module", Context.MODE_PRIVATE);
    }
}
