/*
 * Turns each incoming GCM message into a package-restricted broadcast with the androidpn
 * notification action. The bundle's message, ext and args strings are copied into
 * NOTIFICATION_MESSAGE, NOTIFICATION_EXT and NOTIFICATION_ARGS, and a fixed alarm flag pair is
 * added. Missing bundle keys are passed on as null extras.
 */
package hik.business.os.MilanixMobile.core.push.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import hik.business.os.MilanixMobile.core.ServerSession;

public class HikGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        Log.d("HikGcmListenerService", "推送 From: " + s);
        String state = bundle.getString("message");
        Log.d("HikGcmListenerService", "推送 Message: " + state);
        String ext = bundle.getString("ext");
        String args = bundle.getString("args");
        Intent intent = new Intent();
        intent.setAction(ServerSession.getInstance().getContext().getPackageName() + ".androidpn.ACTION_NOTIFICATION");
        intent.setPackage(ServerSession.getInstance().getContext().getPackageName());
        intent.putExtra("NOTIFICATION_MESSAGE", state);
        intent.putExtra("NOTIFICATION_EXT", ext);
        intent.putExtra("NOTIFICATION_ARGS", args);
        intent.putExtra("NOTIFICATION_ALARM_FLAG_KEY", "NOTIFICATION_ALARM_FLAG_VALUE");
        sendBroadcast(intent);
    }
}
