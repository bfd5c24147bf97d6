/*
 * Module-level application delegate for the "b-hi-portal" module, found through its annotations
 * and driven by the framework's lifecycle callbacks. onCreate loads a native library, starts file
 * logging and crash monitoring only when the log switch preference is on, and initializes the
 * player SDK. enterForeground shows the gesture check screen when a gesture password is saved and
 * the user counts as logged in. parseIntentData sends any incoming data into enterLoginFlow, which
 * clears the gesture password, logs out on a background thread, opens the startup target or the
 * login page, and closes all other activities.
 */
package hik.business.hi.portal.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gxlog.GLog;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.config.startup.StartupTarget;
import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.hi.portal.settings.gesture.GestureCheckActivity;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;
import hik.common.hi.framework.module.interfaces.IHiApplicationDelegate;
import hik.common.hi.framework.module.interfaces.IHiRouterDelegate;
import hik.common.hi.framework.module.utils.HiFrameworkLog;
import hik.common.hi.framework.modulecompiler.annotation.HiApplicationDelegateAnnotation;
import hik.common.hi.framework.modulecompiler.annotation.HiModuleAnnotation;
import hik.common.os.hiplayer.player.sdk.HiPlayerSDK;

import java.util.Map;

@HiApplicationDelegateAnnotation
@HiModuleAnnotation(moduleName = "b-hi-portal")
public class PortalApplicationDelegate implements IHiApplicationDelegate, IHiRouterDelegate {
    private Handler mainHandler = null;

    @Override
    public void parseIntentData(String intentData) {
        HiFrameworkLog.e("PortalModuleApplication", "调用了解析数据的方法");
        // Whatever the content of intentData, it always restarts the login flow.
        enterLoginFlow(intentData);
    }

    @Override
    public void receiveRemoteNotification(boolean fromColdLaunch, Map<String, String> notificationData) {
    }

    public void enterLoginFlow(String intentData) {
        //关闭手势密码
        HiFrameworkLog.e("PortalModuleApplication", "调用了解析数据的方法进入自动登录逻辑，进入相应功能界面");
        // Cleared first, so the gesture check in enterForeground cannot show again for the session
        // being replaced.
        PortalPreferences.getInstance().clearGesture();

        // The logout runs on its own thread so the caller is not blocked; the activity switch
        // below does not wait for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PortalLoginManager.getInstance().isLoggedIn()) {
                    HiFrameworkLog.e("PortalModuleApplication", "当前执行了登录操作");
                    PortalLoginManager.getInstance().logout();
                }
            }
        }).start();
        // A configured startup target takes precedence; the login page is used only when none is
        // configured.
        StartupTarget startupTarget = PortalConfig.getInstance().getStartupTarget();

        Activity activity = HiFrameworkApplication.getInstance().getCurrentActivity();
        if (startupTarget != null) {
            startupTarget.startActivity(activity);
        } else { //直接进入登录页面的逻辑。
            // The clear-task flag asks Android to drop the current task's activities when the
            // login page starts.
            LoginActivity.start(activity, Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Runs only after the next screen has been requested, so the app has somewhere to land.
        HiFrameworkApplication.getInstance().killAllActivity();
    }

    @Override
    public void onCreate() {
        // Throws UnsatisfiedLinkError if the native library cannot be found, which would stop the
        // rest of onCreate.
        System.loadLibrary("breakpad_client");
        boolean isOpenLog = PortalPreferences.getInstance().isLogSwitcher();
        // The log switch is read from preferences at startup, so a change to it takes effect only
        // on the next onCreate.
        if (isOpenLog) {
            GLog.getInstance().initWriteLogger("", false);
            GLog.getInstance().startCrashMonitoring();
        }
        GLog.d("PortalModuleApplication", "log switch ：" + (isOpenLog ? "open" : "close"));
        mainHandler = new Handler(Looper.getMainLooper());
        HiPlayerSDK.init(HiFrameworkApplication.getInstance().getApplicationContext());
        // Player logging is turned on whatever the log switch says.
        HiPlayerSDK.setLogEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //不需要处理
    }

    @Override
    public void enterBackground() {
        GLog.d("PortalModuleApplication", "*------------------enterBackground()---------------->");
        //不需要处理
    }

    @Override
    public void enterForeground() {
        GLog.d("PortalModuleApplication", "*------------------enterForeground()---------------->");
        String gesture = PortalPreferences.getInstance().getGesturePwd();
        // A gesture password counts as enabled whenever a non-empty one is stored.
        boolean isOpenGesturePwd = !TextUtils.isEmpty(gesture);
        GLog.d("PortalModuleApplication", "*------------------isOpenGesturePwd = " + isOpenGesturePwd);
        boolean isShowLogin = PortalConfig.getInstance().isShowLogin();
        GLog.d("PortalModuleApplication", "*------------------isShowLogin = " + isShowLogin);
        // When the login page is configured off, the user is treated as not logged in and the
        // login manager is not asked at all.
        boolean isLogin = isShowLogin && PortalLoginManager.getInstance().isLoggedIn();
        GLog.d("PortalModuleApplication", "*------------------isLogin = " + isLogin);
        if (isOpenGesturePwd && isLogin) {
            GLog.d("PortalModuleApplication", "*------------------startActivity GestureCheckActivity start");
            Context context = HiModuleManager.getInstance().getApplicationContext();
            Intent intent = new Intent(context, GestureCheckActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            GLog.d("PortalModuleApplication", "*------------------startActivity GestureCheckActivity end");
        }
    }

    @Override
    public void onTrimMemory(int level) {
        //不需要处理
    }

    @Override
    public void onLowMemory() {
        //不需要处理
    }

    @Override
    public void onTerminate() {
        //不需要处理
    }
}
