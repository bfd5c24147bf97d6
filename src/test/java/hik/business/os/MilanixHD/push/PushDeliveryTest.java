/*
 * Robolectric tests of pushed alarms entering the app. The first test hands a message to the app's
 * receiving service of each channel (FCM, GCM and Umeng) through their deliver helpers and checks
 * that every accepted alarm becomes one notification broadcast carrying its message, ext and args.
 * The second logs in, turns on message push, delivers an FCM push naming alarm al1, waits for
 * PushMessageStore to hold the resolved alarm, and checks the alarm dialog is showing.
 */
package hik.business.os.MilanixHD.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.gcm.GcmListenerService;
import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.umeng.message.PushAgent;

import hik.business.hi.portal.login.view.LoginHDActivity;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A pushed alarm delivered to the app's own receiving service of each push channel. */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    @Test
    public void everyChannelHandsTheAlarmToTheAppsNotificationBroadcast() throws Exception {
        PushManagerTest.freshStart();
        Context context = ServerSession.getInstance().getContext();

        // FCM carries the message in loc-key and the ext in body; with no args extra the
        // broadcast's args are null.
        Intent fcm = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        fcm.putExtra("from", "platform");
        fcm.putExtra("loc-key", "AlarmTriggered");
        fcm.putExtra("body", "fcm-ext");
        assertTrue(FirebaseMessagingService.deliver(context, fcm));

        // GCM passes message, ext and args through unchanged, args still as the JSON text.
        Bundle gcm = new Bundle();
        gcm.putString("message", "AlarmTriggered");
        gcm.putString("ext", "gcm-ext");
        gcm.putString("args", "[\"Door 1\"]");
        assertTrue(GcmListenerService.deliver(context, "platform", gcm));

        PushManager.getInstance().stopUPush();
        // Umeng's custom field is a JSON string nested in the body, holding message and ext; its
        // broadcast's args come out empty rather than null.
        assertTrue(PushAgent.getInstance(context).deliver(
                "{\"body\":{\"title\":\"Alarm\",\"custom\":\"{\\\"message\\\":\\\"AlarmTriggered\\\",\\\"ext\\\":\\\"umeng-ext\\\"}\"}}"));
        // A message without the app's payload is dropped by the Umeng service.
        assertTrue(PushAgent.getInstance(context).deliver("{\"body\":{\"title\":\"News\"}}"));

        List<String> seen = new ArrayList<>();
        // Each broadcast must carry the notification action under the app's package and the alarm
        // flag; their texts are kept in send order.
        for (Intent sent : shadowOf((Application) context).getBroadcastIntents()) {
            assertEquals(context.getPackageName() + ".androidpn.ACTION_NOTIFICATION", sent.getAction());
            assertEquals("NOTIFICATION_ALARM_FLAG_VALUE", sent.getStringExtra("NOTIFICATION_ALARM_FLAG_KEY"));
            seen.add(sent.getStringExtra("NOTIFICATION_MESSAGE") + "/" + sent.getStringExtra("NOTIFICATION_EXT")
                    + "/" + sent.getStringExtra("NOTIFICATION_ARGS"));
        }
        // Exactly three broadcasts: the News message without the app's payload produced none.
        assertEquals(List.of("AlarmTriggered/fcm-ext/null", "AlarmTriggered/gcm-ext/[\"Door 1\"]",
                "AlarmTriggered/umeng-ext/"), seen);
    }

    @Test
    public void aPushedAlarmReachesPushMessageStoreAndItsDialog() throws Exception {
        PushManagerTest.freshStart();
        Context context = ServerSession.getInstance().getContext();
        ErrorInfo error = new ErrorInfo();
        // Logs in straight through DOServerManager and sets the session, without the application
        // delegate's start.
        DOServer server = DOServerManager.getInstance().createServer("127.0.0.1", 443,
                ServerSession.getInstance().getKeepAliveCallback(), error, true);
        DOUser user = server.login("admin", "Admin12345", "device", "app", "app", "", 0, 0, true, error);
        ServerSession.getInstance().setSession((Server) server, user);
        // Push is turned on for this test and off again before the assertions, since the switch is
        // a process-wide setting.
        FeatureSwitches.getInstance().setMessagePush(true);
        // Emptied so the wait below ends only on this push, and the size check counts it alone.
        PushMessageStore.getInstance().getAlarms().clear();
        Robolectric.buildActivity(LoginHDActivity.class).setup();

        // The platform's push for its alarm al1 arrives through FCM.
        Intent fcm = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        fcm.putExtra("loc-key", "AlarmTriggered");
        fcm.putExtra("body", "al1");
        assertTrue(FirebaseMessagingService.deliver(context, fcm));
        // Polls up to 4000 times, sleeping 5 ms and running the main looper's due work each round,
        // until the store is no longer empty.
        for (int i = 0; i < 4000 && PushMessageStore.getInstance().getAlarms().isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        FeatureSwitches.getInstance().setMessagePush(false);
        List<AlarmDetail> alarms = PushMessageStore.getInstance().getAlarms();
        // The pushed id is resolved to a full DOAlarm whose name comes from the platform's data.
        assertEquals(1, alarms.size());
        assertEquals("Motion Detection", ((DOAlarm) alarms.get(0)).getAlarmName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // This class has no tearDown, so the test removes its alarm and releases the session
        // itself.
        PushMessageStore.getInstance().removeAlarm(alarms.get(0));
        ServerSession.getInstance().release();
    }
}
