// Stand-in for the module framework's application class
// (hik.common.hi.framework.manager.HiFrameworkApplication), the manifest's application. It only keeps
// itself as the instance that getInstance() gives.
package hik.common.hi.framework.manager;

import android.app.Application;

public class HiFrameworkApplication extends Application {

    private static HiFrameworkApplication sInstance;

    public static HiFrameworkApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
    }
}
