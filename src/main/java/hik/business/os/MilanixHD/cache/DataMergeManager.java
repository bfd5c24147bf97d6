/*
 * Builds a lazily created singleton that feeds preference-data migration tasks into the items list
 * of its UpdateChecker base class and reads and writes the data version through LocalConfigImpl.
 * The constructor opens the same "sharePreference5260HD" file that UserInfoCache uses. It then
 * registers migrations according to the package name, and only after that seeds a missing version.
 * The version hooks at the bottom are the base class's only link to storage. ServerSession must
 * already hold a Context before the first getInstance call, because the constructor reads it
 * twice.
 */
package hik.business.os.MilanixHD.cache;

import android.content.Context;
import android.content.SharedPreferences;

import hik.business.os.MilanixHD.cache.migration.MigrateV100Task;
import hik.business.os.MilanixHD.cache.migration.MigrateV110Task;
import hik.business.os.MilanixHD.cache.migration.MigrateV120Task;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.update.UpdateChecker;
import hik.business.os.MilanixMobile.core.util.Logger;

/**
 * data upgrade manager
 */
public class DataMergeManager extends UpdateChecker {

    private SharedPreferences preferences;
    /**
     * Typed as the base class and public, so it can be read directly. It stays null until a
     * constructor call succeeds.
     */
    public static UpdateChecker instance;


    private DataMergeManager() {
        preferences = ServerSession.getInstance().getContext().
                getSharedPreferences("sharePreference5260HD", Context.MODE_PRIVATE);
        // Tasks are registered before the version is seeded, so items is filled by the time
        // checkVersion2 runs.
        dispatchByPackage();
        checkVersion2();
    }

    /**
     * Synchronized so that only one instance is built. If the constructor throws, the stack trace
     * is printed and null is returned, and the next call tries again.
     */
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            try {
                instance = new DataMergeManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    private void dispatchByPackage() {
        String appId = ServerSession.getInstance().getContext().getPackageName();
        // Only "com.example.viewer.hd" gets migrations. "com.example.partner.hd" deliberately
        // registers none, and any other id is only logged, leaving items empty.
        switch (appId) {
            case "com.example.viewer.hd":
                registerMigrations();
                break;
            case "com.example.partner.hd":
                break;
            default:
                Logger.log("DataMergeManagerHD", "app upgrade failed. Wrong applicationId");
                break;
        }
    }

    /**
     * Tasks are added in ascending order: V100 goes 1.0.0 to 1.1.000 and V110 goes 1.1.000 to
     * 1.2.100, so each target is the next task's start version.
     */
    private void registerMigrations() {
        items.add(new MigrateV100Task(preferences));
        items.add(new MigrateV110Task(preferences));
        items.add(new MigrateV120Task(preferences));
    }

    private void checkVersion2() {
        String currentVersion = getCurrentVersion();
        // When no version was ever stored (null or empty), the data is treated as "1.0.0". This
        // lets the first task's start version match.
        if (currentVersion == null || currentVersion.length() == 0) {
            onVersionMatched("1.0.0");
        }
    }


    @Override
    protected void onVersionMatched(String version) {
        // Persists the version the base class reports as reached, which getCurrentVersion returns
        // afterwards.
        LocalConfigImpl.getInstance().setPreferenceDataVersion(version);
    }

    @Override
    protected String getCurrentVersion() {
        return LocalConfigImpl.getInstance().getPreferenceDataVersion();
    }

}
