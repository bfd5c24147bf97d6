/*
 * Builds AlarmListActivity after logging in and checks the first page of today's alarms, the
 * loading of more on scroll, and raising a user-defined event from the list's trigger popup. Each
 * test ends by logging out.
 */
package hik.business.os.MilanixHD.alarm;

import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.await;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.AlarmListAdapter;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarm list as the alarm search opens it (AlarmListActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    private AlarmListActivity activity;

    @Before
    public void open() throws Exception {
        AlarmTestSupport.login();
        activity = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        // Idling lets the work the activity posted at startup run before a test starts.
        idle();
    }

    @After
    public void tearDown() {
        AlarmTestSupport.logout();
    }

    private AlarmListAdapter adapter() {
        XRecyclerView list = activity.findViewById(R.id.alarm_fragment_recycler_view);
        return (AlarmListAdapter) list.getAdapter();
    }

    @Test
    public void listsTodaysAlarmsNewestFirstAndLoadsMoreOnScroll() throws Exception {
        // The adapter can still be null right after setup, so it is checked before the count is
        // read.
        await(() -> adapter() != null && adapter().getItemCount() == 2);
        assertEquals("Door Forced Open", adapter().getAlarm(0).getName());
        XRecyclerView list = activity.findViewById(R.id.alarm_fragment_recycler_view);
        // Reporting an idle scroll loads the next page, which brings the list to three with Motion
        // Detection last.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> adapter().getItemCount() == 3);
        assertEquals("Motion Detection", adapter().getAlarm(2).getName());
    }

    @Test
    public void aUserDefinedEventTriggeredFromTheListRaisesItsAlarm() throws Exception {
        activity.findViewById(R.id.alarm_fragment_event_trigger_button).performClick();
        android.view.View popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // Event names load asynchronously, so the test waits for Evacuation before clicking the
        // row that holds the text.
        await(() -> AlarmTestSupport.withText(popup, "Evacuation") != null);
        ((android.view.View) AlarmTestSupport.withText(popup, "Evacuation").getParent()).performClick();
        popup.findViewById(R.id.alarm_fragment_event_ok_button).performClick();
        // A raised event is appended as the last of the platform's alarms, named after the event.
        await(() -> "Evacuation".equals(com.milanix.sdk.standin.Platform.get().data.alarms
                .get(com.milanix.sdk.standin.Platform.get().data.alarms.size() - 1).name));
        assertEquals("Upload custom event success", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
