package hik.business.os.MilanixHD.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.umeng.message.PushAgent;

import hik.business.os.MilanixMobile.core.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A pushed alarm delivered to the app's own receiving service of each push channel. */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    @Test
    public void everyChannelHandsTheAlarmToTheAppsNotificationBroadcast() {
        Context context = ServerSession.getInstance().getContext();

        Intent fcm = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        fcm.putExtra("from", "platform");
        fcm.putExtra("loc-key", "AlarmTriggered");
        fcm.putExtra("body", "fcm-ext");
        assertTrue(FirebaseMessagingService.deliver(context, fcm));

        Bundle gcm = new Bundle();
        gcm.putString("message", "AlarmTriggered");
        gcm.putString("ext", "gcm-ext");
        gcm.putString("args", "[\"Door 1\"]");
        assertTrue(GcmListenerService.deliver(context, "platform", gcm));

        PushManager.getInstance().stopUPush();
        assertTrue(PushAgent.getInstance(context).deliver(
                "{\"body\":{\"title\":\"Alarm\",\"custom\":\"{\\\"message\\\":\\\"AlarmTriggered\\\",\\\"ext\\\":\\\"umeng-ext\\\"}\"}}"));
        // A message without the app's payload is dropped by the Umeng service.
        assertTrue(PushAgent.getInstance(context).deliver("{\"body\":{\"title\":\"News\"}}"));

        List<String> seen = new ArrayList<>();
        for (Intent sent : shadowOf((Application) context).getBroadcastIntents()) {
            assertEquals(context.getPackageName() + ".androidpn.ACTION_NOTIFICATION", sent.getAction());
            assertEquals("NOTIFICATION_ALARM_FLAG_VALUE", sent.getStringExtra("NOTIFICATION_ALARM_FLAG_KEY"));
            seen.add(sent.getStringExtra("NOTIFICATION_MESSAGE") + "/" + sent.getStringExtra("NOTIFICATION_EXT")
                    + "/" + sent.getStringExtra("NOTIFICATION_ARGS"));
        }
        assertEquals(List.of("AlarmTriggered/fcm-ext/null", "AlarmTriggered/gcm-ext/[\"Door 1\"]",
                "AlarmTriggered/umeng-ext/"), seen);
    }
}
