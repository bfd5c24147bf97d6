/*
 * Nulls the static instance field of three portal singletons by reflection, so the next
 * getInstance call builds each of them again.
 */
package hik.business.hi.portal;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.storage.PortalPreferences;

import java.lang.reflect.Field;

/**
 * The portal's singletons outlive one test's application; each test starts them afresh.
 */
final class PortalTestReset {
    private PortalTestReset() {
    }

    static void reset() throws Exception {
        clear(PortalPreferences.class);
        clear(PortalLoginManager.class);
        clear(PortalConfig.class);
    }

    /**
     * The class must declare a field named instance, or getDeclaredField throws and setUp fails.
     */
    private static void clear(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
