/*
 * Receives FCM messages and re-broadcasts data payloads inside the app under the package-prefixed
 * androidpn notification action, the same action the GCM and Umeng services use. Whatever listens
 * for that action therefore gets pushes from every source. New FCM tokens are written to
 * PreferenceStore through FcmControl. Notification-only payloads are logged and not forwarded.
 */
package hik.business.os.MilanixMobile.core.push.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.util.Logger;

/**
 * FCM 推送
 **/
public class HikFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.i("HikFirebaseMessagingService", "推送  onMessageReceived From: " + remoteMessage.getFrom());
        // When the data map is empty, the broadcast is skipped; only the notification block below
        // can still log.
        if (remoteMessage.getData().size() > 0) {
            Logger.i("HikFirebaseMessagingService", "推送 Message data payload: " + remoteMessage.getData());
            try {
                // FCM data keys map onto the shared extras: body becomes NOTIFICATION_EXT and
                // loc-key becomes NOTIFICATION_MESSAGE, and a missing key gives null. Unlike the
                // GCM and Umeng paths, no NOTIFICATION_ARGS extra is set.
                String ext = remoteMessage.getData().get("body");
                String message = remoteMessage.getData().get("loc-key");
                Logger.i("HikFirebaseMessagingService", "推送 消息类型: " + message + " 消息内容: " + ext);
                Intent intent = new Intent();
                intent.setAction(ServerSession.getInstance().getContext().getPackageName() + ".androidpn.ACTION_NOTIFICATION");
                // Limiting the intent to this package keeps the broadcast from reaching other
                // apps.
                intent.setPackage(ServerSession.getInstance().getContext().getPackageName());
                intent.putExtra("NOTIFICATION_MESSAGE", message);
                intent.putExtra("NOTIFICATION_EXT", ext);
                intent.putExtra("NOTIFICATION_ALARM_FLAG_KEY", "NOTIFICATION_ALARM_FLAG_VALUE");
                sendBroadcast(intent);

            } catch (Exception e) {
                // Any failure while building or sending the broadcast is logged and swallowed, so
                // the service callback does not throw.
                Logger.i("HikFirebaseMessagingService", "推送  Exception: " + e.toString());
                e.printStackTrace();
            }
        }
        //消息通知类型
        if (remoteMessage.getNotification() != null) {
            Logger.i("HikFirebaseMessagingService", "推送   Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onMessageSent(String messageId) {
        Logger.i("HikFirebaseMessagingService", "onMessageSent: " + messageId);
        super.onMessageSent(messageId);
    }

    @Override
    public void onSendError(String s, Exception e) {
        Logger.i("HikFirebaseMessagingService", "onSendError: " + s);
        super.onSendError(s, e);
    }

    @Override
    public void onNewToken(String s) {
        Logger.i("HikFirebaseMessagingService", "推送  fcm   Refreshed token: " + s);
        // Storing the token here lets a later FcmControl.getToken return it from the cache without
        // asking Firebase.
        FcmControl.saveToken(s);
    }
}
