/*
 * Runs one background check for a newer app version: startCheckVersion starts the service with the
 * check action, and onHandleIntent compares the installed version name with the one VersionChecker
 * reports. The result is stored in PortalPreferences, and only when a newer version exists is an
 * update broadcast sent inside this app's package. The handlingIntent flag lets one intent per
 * service instance do the work, and onDestroy clears it so a later start can check again.
 */
package hik.business.hi.portal.module;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.gxlog.GLog;

import hik.business.hi.portal.storage.PortalPreferences;
import hik.common.hi.core.function.util.AppInfoUtil;
import hik.common.hi.core.function.version.VersionChecker;

/**
 * @Description: 检测新版本服务
 */

public class CheckVersionService extends IntentService {

    //是否已处理过检查版本请求
    private boolean handlingIntent = false;

    public CheckVersionService() {
        super("CheckVersionService");
    }

    public CheckVersionService(String name) {
        super(name);
    }

    /**
     * Entry point for callers; the action set here is the only one onHandleIntent accepts.
     */
    public static void startCheckVersion(Context context) {
        Intent intent = new Intent(context, CheckVersionService.class);
        intent.setAction("hik.business.hi.portal.CHECK_VERSION");
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GLog.e("CheckVersionService","onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the guard so the next service instance, or a restart, can run a fresh check.
        handlingIntent = false;
        GLog.e("CheckVersionService","onDestroy()");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService handles queued intents one at a time on a worker thread, so a second
        // queued request is dropped here instead of repeating the check.
        if (handlingIntent) {
            return;
        }
        // Set before the null and action checks, so even an ignored intent uses up this instance's
        // one pass.
        handlingIntent = true;
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!"hik.business.hi.portal.CHECK_VERSION".equals(action)) {
            return;
        }
        String currentVersionName = AppInfoUtil.getVersionName(this);
        GLog.e("CheckVersionService","currentVersionName = " + currentVersionName );
        //查询服务器版本
        String newVersion = VersionChecker.getInstance().getNewVersion();
        GLog.e("CheckVersionService","newVersion = " + newVersion );
        boolean hasNewVersion = VersionChecker.getInstance().hasNewVersion(currentVersionName, newVersion);
        // Stored even when false, so a flag left from an earlier check is overwritten.
        PortalPreferences.getInstance().setVersionHasNew(hasNewVersion);
        if (!hasNewVersion) {
            return;
        }

        Intent intent1 = new Intent("hik.business.hi.portal.UPDATE_VERSION");
        intent1.putExtra("NEW_VERSION", newVersion);
        // Limiting the broadcast to this package keeps other apps' receivers from getting it.
        intent1.setPackage(getPackageName());
        sendBroadcast(intent1);
    }

}
