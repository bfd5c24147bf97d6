/*
 * Lazily builds a single cache of localized alarm status and level names, read from the framework
 * application's resources when the instance is created. Callers obtain it through getInstance and
 * look names up by integer code; status codes 0 to 4 and level codes 1 to 3 are filled, and any
 * other code yields null.
 */
package hik.business.os.MilanixMobile.core.util;

import android.content.res.Resources;

import hik.business.os.MilanixMobile.core.R;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.HashMap;

/**
 * Desc :字符串缓存工具类
 */
public class AlarmStringCache {


    private static AlarmStringCache instance;

    private HashMap<Integer, String> statusNames;

    private HashMap<Integer, String> levelNames;

    /**
     * Strings are resolved with the resources current at construction, so they follow the locale
     * in effect at that moment.
     */
    private AlarmStringCache() {
        statusNames = new HashMap<>(5);
        Resources resources = HiFrameworkApplication.getInstance().getResources();
        statusNames.put(0, resources.getString(R.string.os_hcm_AlarmUnspecified));
        statusNames.put(1, resources.getString(R.string.os_hcm_AlarmTrue));
        statusNames.put(2, resources.getString(R.string.os_hcm_AlarmFalse));
        statusNames.put(3, resources.getString(R.string.os_hcm_AlarmToConfirm));
        statusNames.put(4, resources.getString(R.string.os_hcm_AlarmReconfimr));

        levelNames = new HashMap<>(3);
        levelNames.put(1, resources.getString(R.string.os_hcm_High));
        levelNames.put(2, resources.getString(R.string.os_hcm_Middle));
        levelNames.put(3, resources.getString(R.string.os_hcm_Low));


    }


    /**
     * Creation is guarded by the class lock so two threads cannot each build an instance at the
     * same time.
     */
    public static AlarmStringCache getInstance() {
        synchronized (AlarmStringCache.class) {
            if (instance == null) {
                instance = new AlarmStringCache();
            }
        }
        return instance;
    }


    public String getLevelName(int level) {
        String levelName = levelNames.get(level);
        instance = null;
        return levelName;
    }
    public String getStatusName(int status) {
        String statusName = statusNames.get(status);
        instance = null;
        return statusName;
    }



}
