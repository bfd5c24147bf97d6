/*
 * Receives activity lifecycle callbacks and app foreground/background switches and fans them out.
 * Each created activity gets its status bar colored and the push agent and analytics started
 * before GlobalCheckControl runs its restart checks. Resumes record the activity and let
 * GlobalAlarmPushControl process the latest push. Background and foreground switches go to
 * GlobalErrorControl and bracket a timed stay-time analytics event, and remote notifications
 * trigger the alarm flow directly.
 */
package com.hikvision.MilaNixHD.global;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.hikvision.MilaNixHD.R;
import com.umeng.message.PushAgent;

import hik.business.hi.portal.loading.LoadingHDActivity;
import hik.business.hi.portal.login.view.LoginHDActivity;
import hik.business.os.MilanixHD.me.guide.GuideActivity;
import hik.business.os.MilanixMobile.core.base.BaseControl;
import hik.business.os.MilanixMobile.core.util.ActivityHolder;
import hik.business.os.MilanixMobile.core.util.EventCounter;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.Map;

public class GlobalControl extends BaseControl {
    /**
     * 错误处理的control
     */
    private GlobalErrorControl mErrorControl;

    /**
     * 全局监测
     */
    private GlobalCheckControl mCheckControl;

    private GlobalAlarmPushControl mAlarmControl;

    /**
     * Each sub-control is built once here; the error and alarm controls register themselves as
     * observers in their constructors.
     */
    public GlobalControl() {
        mCheckControl = new GlobalCheckControl();
        mErrorControl = new GlobalErrorControl();
        mAlarmControl = new GlobalAlarmPushControl();
    }

    /**
     * 修改状态栏背景
     *
     * @param activity
     */
    private void changeStatusBarUtilBg(Activity activity) {
        // Any exception is printed and swallowed, leaving the status bar unchanged, so activity
        // creation continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // 只有api=21才能，使用windows的背景色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏颜色
                int barcolor = R.color.title_bar_background;
                if (activity instanceof LoginHDActivity ||
                        activity instanceof LoadingHDActivity ||
                        activity instanceof GuideActivity) {
                    barcolor = R.color.loading_top_back_CC2F34;
                }
                window.setStatusBarColor(activity.getResources().getColor(barcolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enterBackground() {
        mErrorControl.enterBackground();

        // Ends the timed event started in enterForeground, then flushes counted events if counting
        // is enabled.
        FlurryHelper.endTimedEvent(FlurryAnalysisEnum.APP_HC_STAYTIME);
        //flush
        if (EventCounter.getInstance().isEnabled()) {
            EventCounter.getInstance().flush();
        }
    }

    public void enterForeground() {
        FlurryHelper.logTimedEvent(FlurryAnalysisEnum.APP_HC_STAYTIME);

        mErrorControl.enterForeground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        changeStatusBarUtilBg(activity);

        // 友盟
        PushAgent.getInstance(activity).onAppStart();

        if (EventCounter.getInstance().isEnabled()) {
            EventCounter.getInstance().initFlurry();
        }

        // Runs last because it may restart the app and kill the process; by then the steps above
        // have already run for this activity.
        mCheckControl.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //flush
        if (EventCounter.getInstance().isEnabled()) {
            EventCounter.getInstance().flush();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the most recently resumed activity for other code to read.
        ActivityHolder.activity = activity;

        mAlarmControl.onActivityResumed(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 需要进行忽略
    }

    /**
     * The extra map is not read; the alarm control fetches the latest push from PushMessageStore
     * itself.
     */
    public void receiveRemoteNotification(Map<String, String> extra) {
        Logger.debug("报警推送测试", "   GlobalControl     receiveRemoteNotification   ");
        mAlarmControl.receiveAlarmPush();
    }
}
