/*
 * Handles Umeng pass-through messages. It parses the intent's body extra as a UMessage, reads the
 * JSON in its custom field and re-broadcasts message, ext and args under the app's androidpn
 * notification action, as the FCM and GCM services do. A malformed body or custom JSON prints a
 * stack trace and sends nothing. An empty custom field is dropped without a trace.
 */
package hik.business.os.MilanixMobile.core.push.uPush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String notificationBody;
        UMessage msg;
        try {
            notificationBody = intent.getStringExtra("body");
            // A malformed body makes the JSONObject constructor throw JSONException, which ends
            // handling here.
            msg = new UMessage(new JSONObject(notificationBody));
            Logger.i("UmengNotificationService", "message=" + notificationBody);
            Logger.i("UmengNotificationService", "custom=" + msg.custom);
            Logger.i("UmengNotificationService", "title=" + msg.title);
            Logger.i("UmengNotificationService", "text=" + msg.text);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Only custom payloads are forwarded; a message whose custom field is empty ends here
        // without a broadcast.
        if(TextUtils.isEmpty(msg.custom)){
            return;
        }

        try {
            JSONObject data = new JSONObject(msg.custom);
            Logger.i("报警推送测试","   UmengNotificationService     onMessage   ");
            // message and ext are required, because getString throws JSONException when either is
            // missing, and then nothing is sent. args is optional: custom
            // {"message":"m","ext":"e"} broadcasts with args set to an empty string.
            String message = data.getString("message");
            String ext = data.getString("ext");
            String args = data.optString("args");

            String action = ServerSession.getInstance().getContext().getPackageName()+ ".androidpn.ACTION_NOTIFICATION";
            Logger.i("报警推送测试","   UmengNotificationService     action:"+action);

            Intent intentAction = new Intent(action);
            // The package restriction keeps the broadcast inside this app.
            intentAction.setPackage(ServerSession.getInstance().getContext().getPackageName());
            intentAction.putExtra("NOTIFICATION_MESSAGE", message);
            intentAction.putExtra("NOTIFICATION_EXT", ext);
            intentAction.putExtra("NOTIFICATION_ARGS", args);
            intentAction.putExtra("NOTIFICATION_ALARM_FLAG_KEY", "NOTIFICATION_ALARM_FLAG_VALUE");
            sendBroadcast(intentAction);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
