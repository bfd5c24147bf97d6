/*
 * Shows the first-run guide once: a boolean in a private preferences file starts false, and
 * startGuide sets it before opening GuideActivity, so isGuideNeeded answers true only until the
 * first startGuide call.
 */
package com.hikvision.MilaNixHD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hik.business.hi.portal.config.delegate.IHiGuideDelegate;
import hik.business.os.MilanixHD.me.guide.GuideActivity;

/**
 * 首次启动引导：引导页只在第一次启动时显示一次
 */
public class GuideActivityDelegate implements IHiGuideDelegate {
    private static final String PREFERENCES = "os_hchd_guide";
    private static final String KEY_SHOWN = "guide_shown";

    @Override
    public boolean isGuideNeeded(Context context) {
        return !context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    @Override
    public void startGuide(Activity activity) {
        // The flag is written before the guide opens, so the guide counts as shown even if the
        // user leaves it at once.
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }
}
