/*
 * Keeps one process-wide Application reference, filled either by setApplication or, on first
 * demand, by reflectively asking android.app.ActivityThread for the current application.
 * getApplication stores whatever it fetches, so reflection runs only until a value has been
 * stored.
 */
package hik.business.os.MilanixMobile.core.util;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ApplicationUtils {

    private static Application application;

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        Application app = fetchApplication();
        setApplication(app);
        return app;
    }


    /**
     * Set the application.
     *
     * @param app The application.
     */
    public static void setApplication(final Application app) {
        // A null argument falls back to reflection; once a value is set, it is replaced only by a
        // non-null app of a different class, so passing the same application again changes
        // nothing.
        if (application == null) {
            if (app == null) {
                application = fetchApplication();
            } else {
                application = app;
            }
        } else {
            if (app != null && app.getClass() != application.getClass()) {
                application = app;
            }
        }
    }

    private static Application fetchApplication() {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = atClass.getMethod("currentActivityThread");
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Method getApplicationMethod = atClass.getMethod("getApplication");
            Object app = getApplicationMethod.invoke(currentActivityThread);
            // Both a null result and any reflection failure end in a NullPointerException, so
            // callers never receive null from here.
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }
}
