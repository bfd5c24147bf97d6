package hik.business.os.MilanixMobile.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Base of the controls that follow every activity's life cycle: each callback does nothing
 * until a subclass overrides it.
 */
public abstract class BaseControl implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
