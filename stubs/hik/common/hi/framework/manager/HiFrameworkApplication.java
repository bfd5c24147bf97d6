// Stand-in for the module framework's application class
// (hik.common.hi.framework.manager.HiFrameworkApplication, outside code), the manifest's application:
// creates each module's IHiApplicationDelegate (HiModuleManager) and forwards the application's life
// cycle to them (create, foreground and background, memory, configuration), keeps the open
// activities and the current one.
package hik.common.hi.framework.manager;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import hik.common.hi.framework.module.interfaces.IHiApplicationDelegate;

import java.util.ArrayList;
import java.util.List;

public class HiFrameworkApplication extends Application {

    private static HiFrameworkApplication sInstance;
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private int startedCount;

    public static HiFrameworkApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        for (IHiApplicationDelegate delegate : delegates()) {
            delegate.onCreate();
        }
    }

    private List<IHiApplicationDelegate> delegates() {
        return HiModuleManager.getInstance().getApplicationDelegates();
    }

    @Override
    public void onTerminate() {
        for (IHiApplicationDelegate delegate : delegates()) {
            delegate.onTerminate();
        }
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IHiApplicationDelegate delegate : delegates()) {
            delegate.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IHiApplicationDelegate delegate : delegates()) {
            delegate.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IHiApplicationDelegate delegate : delegates()) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    /** The activity last resumed that is still open, or null. */
    public synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    /** True while none of the app's activities is started. */
    public synchronized boolean isAppRunningBackground() {
        return startedCount == 0;
    }

    /** Finishes every open activity. */
    public void killAllActivity() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (HiFrameworkApplication.this) {
                activities.add(activity);
                currentActivity = activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            boolean foreground;
            synchronized (HiFrameworkApplication.this) {
                foreground = startedCount++ == 0;
            }
            if (foreground) {
                for (IHiApplicationDelegate delegate : delegates()) {
                    delegate.enterForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (HiFrameworkApplication.this) {
                currentActivity = activity;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            boolean background;
            synchronized (HiFrameworkApplication.this) {
                background = --startedCount == 0;
            }
            if (background) {
                for (IHiApplicationDelegate delegate : delegates()) {
                    delegate.enterBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (HiFrameworkApplication.this) {
                activities.remove(activity);
                if (currentActivity == activity) {
                    currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        }
    }
}
