/*
 * Checks each newly created activity and restarts the app when a screen that needs a login finds
 * no server in ServerSession. It also restarts when the language, font scale or density recorded
 * in LocalConfigImpl differs from the current configuration. A restart relaunches the launcher
 * intent in a cleared task and kills the process. Otherwise, the first time a network is
 * available, it logs a network-type analytics event.
 */
package com.hikvision.MilaNixHD.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import hik.business.hi.portal.loading.BaseLoadingActivity;
import hik.business.hi.portal.loading.LoadingEmptyActivity;
import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.os.MilanixHD.me.addperson.AddPersonCache;
import hik.business.os.MilanixHD.me.guide.GuideActivity;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.NetworkUtil;

/**
 * 全局监测
 */
public class GlobalCheckControl {
    private static final String TAG = "GlobalCheckControl";
    /**
     * Set once the network event has been logged, so each instance logs it at most once.
     */
    private boolean mFlurryNetWork = false;

    public GlobalCheckControl() {
    }

    /**
     * Loading, guide and login screens may run without a server, so onActivityCreated exempts them
     * from the server check.
     */
    private boolean dependLogin(Activity activity) {
        // 不依赖登陆的页面
        if (activity instanceof LoadingEmptyActivity ||
                activity instanceof BaseLoadingActivity ||
                activity instanceof GuideActivity || activity instanceof LoginActivity) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断屏幕密度是否被修改
     *
     * @param activity
     * @return
     */
    private boolean isDensityChanged(Activity activity) {
        // A stored 0 means nothing has been recorded yet, so the current value is saved and no
        // change is reported. Example: stored 320 and current 480 saves 480 and returns true; the
        // next call sees 480 and returns false.
        int densityDpi = LocalConfigImpl.getInstance().getPhoneDensity();
        int phoneDensity = activity.getResources().getConfiguration().densityDpi;
        if (densityDpi == 0) {
            LocalConfigImpl.getInstance().setPhoneDensity(phoneDensity);
            return false;
        }
        if (densityDpi != phoneDensity) {
            LocalConfigImpl.getInstance().setPhoneDensity(phoneDensity);
            return true;
        }
        return false;
    }

    /**
     * 判断字号大小是否被修改
     *
     * @param activity
     * @return
     */
    private boolean isFontScaleChanged(Activity activity) {
        // 获得字号大小
        float phoneFontScale = LocalConfigImpl.getInstance().getPhoneFontScale();
        float configFontScale = activity.getResources().getConfiguration().fontScale;
        // Same scheme as density: 0 means unrecorded, and any difference is saved before returning
        // true.
        if (phoneFontScale == 0) {
            LocalConfigImpl.getInstance().setPhoneFontScale(configFontScale);
            return false;
        }
        if (phoneFontScale != configFontScale) {
            LocalConfigImpl.getInstance().setPhoneFontScale(configFontScale);
            return true;
        }
        return false;
    }

    private boolean isLanguageChanged(Activity activity) {
        String language = LocalConfigImpl.getInstance().getPhoneLanguage();
        String currentLanguage = activity.getResources().getConfiguration().locale.getLanguage();
        if (ListUtil.isEmpty(language)) {
            // 没有缓存语言信息
            LocalConfigImpl.getInstance().setPhoneLanguage(currentLanguage);
            return false;
        }
        if (!language.equals(currentLanguage)) {
            // 判断语言改变重启
            LocalConfigImpl.getInstance().setPhoneLanguage(currentLanguage);
            return true;
        }
        return false;
    }

    /**
     * 判断App是否需要重启
     *
     * @param activity
     * @return
     */
    private boolean isNeedRestartApp(Activity activity) {
        // Short-circuit order: if the language changed, the font-scale and density checks do not
        // run, so their stored values are only compared and updated on a later call.
        return isLanguageChanged(activity) || isFontScaleChanged(activity) || isDensityChanged(activity);
    }

    /**
     * 重置静态数据
     */
    private void resetStaticData() {
        // 移除正在录入的人员信息
        AddPersonCache.getInstance().clear();
    }

    /**
     * 重启APP
     *
     * @param activity
     */
    private void restartApp(Activity activity) {
        resetStaticData();
        // NEW_TASK with CLEAR_TASK drops the existing activity stack, and killing the process
        // afterwards discards all of this process's in-memory state.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 1.检测是否有sever对象
        if (dependLogin(activity) && ServerSession.getInstance().getServer() == null) {
            restartApp(activity);
            return;
        }

        // 2.检测关键配置是否修改
        if (isNeedRestartApp(activity)) {
            restartApp(activity);
            return;
        }

        // 3.监测网络
        if (!mFlurryNetWork && NetworkUtil.isNetworkAvailable()) {
            mFlurryNetWork = true;

            int networkType = NetworkUtil.getNetworkType();
            // 3 表示 WiFi 网络
            if (3 != networkType) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.APP_NET_MOBILECOUNT);
            } else {
                FlurryHelper.logEvent(FlurryAnalysisEnum.APP_NET_WIFICOUNT);
            }
        }
    }
}
