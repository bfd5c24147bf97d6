/*
 * Receives alarm push broadcasts, drops any whose flag extra lacks the expected value, and passes
 * the rest to a Notifier that is created on first use and then reused by this receiver instance.
 */
package com.hikvision.MilaNixHD.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import hik.business.os.MilanixHD.alarm.control.Notifier;

/**
 * 收到推送广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";
    private Notifier mNotifier;

    @Override
    public void onReceive(Context context, Intent intent) {
        String flag = intent.getStringExtra("NOTIFICATION_ALARM_FLAG_KEY");
        if (!"NOTIFICATION_ALARM_FLAG_VALUE".equals(flag)) {
            Log.e(TAG, "receive a wrong broadcast!");
            return;
        }
        String id = intent.getStringExtra("NOTIFICATION_MESSAGE");
        String message = intent.getStringExtra("NOTIFICATION_EXT");
        String alarmLogoutType = intent.getStringExtra("NOTIFICATION_ARGS");
        // An id of "AlarmLogout" produces no notification; every other id, null included, is
        // passed on with the message and argument extras.
        if ("AlarmLogout".equals(id)) {
        } else {
            if (mNotifier == null) {
                mNotifier = new Notifier(context);
            }
            mNotifier.notifyGCM(id, message, alarmLogoutType);
        }
    }
}
