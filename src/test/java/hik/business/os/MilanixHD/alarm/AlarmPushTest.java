/*
 * Feeds a push intent to AlarmReceiver while message push is switched on, checks the notification
 * it posts and the intent behind it, and then opens AlarmActivity with that intent. It then checks
 * that the pushed alarm reaches PushMessageStore and that the notification id is released. Setup
 * logs in, enables the switch and clears the notification ids; teardown turns the switch off and
 * logs out. A second test opens AlarmPushDetailActivity directly and checks its screen.
 */
package hik.business.os.MilanixHD.alarm;

import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.await;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hikvision.MilaNixHD.alarm.AlarmReceiver;
import com.milanix.sdk.domain.DOAlarm;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.manager.NotifyIDManager;
import hik.business.os.MilanixHD.alarm.view.AlarmPushDetailActivity;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A pushed alarm: the notification while the app is in the background, and what opening it shows. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    @Before
    public void setUp() throws Exception {
        AlarmTestSupport.login();
        FeatureSwitches.getInstance().setMessagePush(true);
        // Clearing the manager makes the first notification take id 0, which getNotification(0)
        // relies on below.
        NotifyIDManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        FeatureSwitches.getInstance().setMessagePush(false);
        AlarmTestSupport.logout();
    }

    @Test
    public void aPushInTheBackgroundIsNotifiedAndOpeningItHandsTheAlarmOn() throws Exception {
        Context context = ServerSession.getInstance().getContext();
        // The action is the package name plus .androidpn.ACTION_NOTIFICATION. The extras carry the
        // alarm flag, the message AlarmTriggered and the alarm id al3.
        Intent push = new Intent(context.getPackageName() + ".androidpn.ACTION_NOTIFICATION");
        push.putExtra("NOTIFICATION_ALARM_FLAG_KEY", "NOTIFICATION_ALARM_FLAG_VALUE");
        push.putExtra("NOTIFICATION_MESSAGE", "AlarmTriggered");
        push.putExtra("NOTIFICATION_EXT", "al3");
        new AlarmReceiver().onReceive(context, push);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Alarm triggered.", shown.tickerText.toString());
        // The Robolectric PendingIntent shadow exposes the wrapped intent. It must open
        // AlarmActivity and carry notify_id 0.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AlarmActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("notify_id", -1));

        // Emptying the store first means the size of 1 awaited below counts only the alarm fetched
        // on opening.
        PushMessageStore.getInstance().getAlarms().clear();
        ActivityController<AlarmActivity> opened = Robolectric.buildActivity(AlarmActivity.class, open).setup();
        // The app takes the handed-on push at the resume and fetches its alarm al3.
        await(() -> PushMessageStore.getInstance().getAlarms().size() == 1);
        assertEquals("Door Forced Open", ((DOAlarm) PushMessageStore.getInstance().getAlarms().get(0)).getAlarmName());
        // After handing the push on, AlarmActivity finishes itself.
        assertTrue(opened.get().isFinishing());
        // The notification's id is free again, handed out after the other free ones.
        for (int id : new int[]{1, 2, 3, 4, 0}) {
            assertEquals(id, NotifyIDManager.getInstance().getID());
        }
    }

    @Test
    public void thePushDetailScreenShowsTheNewAlarmWithAWayBack() throws Exception {
        AlarmPushDetailActivity detail = Robolectric.buildActivity(AlarmPushDetailActivity.class).setup().get();
        await(() -> "Main Door".equals(text(detail.getWindow().getDecorView(), R.id.alarm_detail_alarm_resource_name_text)));
        // The push detail screen shows its title and hides the filter button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.alarm_title).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.alarm_fragment_filter_button).getVisibility());
        // The account button acts as the way back and finishes the screen.
        detail.findViewById(R.id.alarm_fragment_account_button).performClick();
        assertTrue(detail.isFinishing());
    }
}
