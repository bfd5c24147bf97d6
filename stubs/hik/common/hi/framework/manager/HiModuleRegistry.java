// Part of the stand-in for the module framework (hik.common.hi.framework, outside code): its
// registry. Which module packages the app holds, and which class implements an interface, are read
// from the settings file hi_framework.properties shipped with the main code; a module's menus and
// application delegate come from its generated proxies (<package>.HiModuleInfo$$HiProxy,
// <package>.HiApplicationDelegate$$HiProxy) or, where a module has none, from the settings file.
package hik.common.hi.framework.manager;

import android.util.Log;

import hik.common.hi.framework.modulecompiler.proxy.IHiApplicationDelegateProxy;
import hik.common.hi.framework.modulecompiler.proxy.IHiModuleInfoProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HiModuleRegistry {
    public static final String SETTINGS_FILE = "hi_framework.properties";
    private static final String TAG = "HiModuleRegistry";
    private static HiModuleRegistry instance;
    private final Properties settings = new Properties();

    private HiModuleRegistry() {
        InputStream in = HiModuleRegistry.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
        if (in == null) {
            Log.e(TAG, SETTINGS_FILE + " not found");
            return;
        }
        try {
            settings.load(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + SETTINGS_FILE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static synchronized HiModuleRegistry getInstance() {
        if (instance == null) {
            instance = new HiModuleRegistry();
        }
        return instance;
    }

    /** The module packages, in the order the settings file lists them. */
    public List<String> getModulePackages() {
        List<String> packages = new ArrayList<>();
        for (String name : settings.getProperty("modules", "").split(",")) {
            if (!name.trim().isEmpty()) {
                packages.add(name.trim());
            }
        }
        return packages;
    }

    public IHiModuleInfoProxy getModuleInfo(String modulePackage) {
        return newInstance(modulePackage + ".HiModuleInfo$$HiProxy", IHiModuleInfoProxy.class);
    }

    /** The class name of a module's application delegate, or null when it has none. */
    public String getApplicationDelegateName(String modulePackage) {
        IHiApplicationDelegateProxy proxy = newInstance(modulePackage + ".HiApplicationDelegate$$HiProxy",
                IHiApplicationDelegateProxy.class);
        if (proxy != null) {
            return proxy.getCanonicalName();
        }
        return settings.getProperty(modulePackage + ".applicationDelegate");
    }

    /** The class name of a module's menu delegate, or null when it has none. */
    public String getMenuDelegateName(String modulePackage) {
        return settings.getProperty(modulePackage + ".menuDelegate");
    }

    /** A new object of the class the settings file names for an interface, or null. */
    public <T> T newImplementation(Class<T> interfaceType) {
        String className = settings.getProperty(interfaceType.getName());
        return className == null ? null : newInstance(className, interfaceType);
    }

    /** A new object of the named class, or null when the class is not in the build. */
    public <T> T newInstance(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.e(TAG, "cannot create " + className, e);
            return null;
        }
    }
}
