// Stand-in for the module framework's module manager (hik.common.hi.framework.manager.HiModuleManager,
// outside code): the application context, the preferences of the current module, each module's
// application delegate (HiModuleRegistry), the class implementing an interface (read from the
// settings file), and remote notifications handed to the modules.
package hik.common.hi.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;

import hik.common.hi.framework.module.interfaces.IHiApplicationDelegate;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HiModuleManager {

    private static final HiModuleManager INSTANCE = new HiModuleManager();
    private List<IHiApplicationDelegate> applicationDelegates;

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

    /**
     * A new object of the class the settings file names for the interface (or base class); a
     * concrete class named nowhere gives a new object of itself; otherwise null.
     */
    public <T> T getNewObjectWithInterface(Class<T> type) {
        T object = HiModuleRegistry.getInstance().newImplementation(type);
        if (object == null && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            object = HiModuleRegistry.getInstance().newInstance(type.getName(), type);
        }
        return object;
    }

    /** Each module's application delegate, created once, in module order. */
    public synchronized List<IHiApplicationDelegate> getApplicationDelegates() {
        if (applicationDelegates == null) {
            applicationDelegates = new ArrayList<>();
            HiModuleRegistry registry = HiModuleRegistry.getInstance();
            for (String modulePackage : registry.getModulePackages()) {
                String name = registry.getApplicationDelegateName(modulePackage);
                IHiApplicationDelegate delegate = name == null ? null
                        : registry.newInstance(name, IHiApplicationDelegate.class);
                if (delegate != null) {
                    applicationDelegates.add(delegate);
                }
            }
        }
        return applicationDelegates;
    }

    public void receiveRemoteNotification(boolean fromBackground, Map<String, String> data) {
        for (IHiApplicationDelegate delegate : getApplicationDelegates()) {
            delegate.receiveRemoteNotification(fromBackground, data);
        }
    }
}
