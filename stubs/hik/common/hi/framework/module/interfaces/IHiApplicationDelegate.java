// Stand-in for the module framework's interface (hik.common.hi.framework, outside code): a module's
// share of the application life cycle, forwarded by HiFrameworkApplication.
package hik.common.hi.framework.module.interfaces;

import android.content.res.Configuration;

import java.util.Map;

public interface IHiApplicationDelegate {
    void onCreate();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration newConfig);

    void enterBackground();

    void enterForeground();

    void receiveRemoteNotification(boolean fromBackground, Map<String, String> data);
}
