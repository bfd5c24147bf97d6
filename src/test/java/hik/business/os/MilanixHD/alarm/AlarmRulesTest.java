/*
 * Checks alarm parts directly, without an activity: NotifyIDManager's turn of five notification
 * ids and the slots it saves, AlarmFilterContol forwarding the confirmed conditions to a fragment
 * proxy and its failed priority load, and the custom range in AlarmFilterTimeChooseViewModule.
 * Each test logs in first and logs out after, so ServerSession can supply the context the views
 * are inflated with.
 */
package hik.business.os.MilanixHD.alarm;

import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.idle;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.control.AlarmFilterContol;
import hik.business.os.MilanixHD.alarm.manager.NotifyIDManager;
import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Calendar;

/** Rules the alarm jobs rest on: notification ids, filter conditions and the custom time range. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {
    /**
     * Holds the arguments of the last onConfirmFilterParam call on the proxy. It stays null until
     * that call is made.
     */
    private Object[] confirmed;

    @Before
    public void setUp() throws Exception {
        AlarmTestSupport.login();
    }

    @After
    public void tearDown() {
        AlarmTestSupport.logout();
    }

    @Test
    public void notificationIdsGoInTurnTheOldestIsReusedAndTheSlotsAreKept() throws Exception {
        NotifyIDManager ids = NotifyIDManager.getInstance();
        // A cleared manager hands out ids 0 to 4 in order.
        ids.clear();
        for (int i = 0; i < 5; i++) {
            assertEquals(i, ids.getID());
        }
        // All five busy: the oldest (0) is reused and goes to the back: 1,2,3,4,0.
        assertEquals(0, ids.getID());
        // Position 2 (id 3) is read: freed and moved to the back; positions out of range are ignored.
        ids.setMsgReaded(2);
        ids.setMsgReaded(5);
        ids.setMsgReaded(-1);
        assertEquals(3, ids.getID());
        // A new start reads the saved slots, where id 3 is in use again: the oldest (1) is reused.
        Constructor<NotifyIDManager> fresh = NotifyIDManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        assertEquals(1, fresh.newInstance().getID());
    }

    private View inflate(int layout) {
        return LayoutInflater.from(ServerSession.getInstance().getContext()).inflate(layout, null);
    }

    @Test
    public void filterControlForwardsTheConfirmedConditionsAndOffersAllWhenTheListFails() throws Exception {
        View panel = inflate(R.layout.os_hchd_alarm_filter_layout_new);
        // A dynamic proxy stands in for the fragment. It records the arguments of
        // onConfirmFilterParam and answers false for boolean methods and null for all others.
        IAlarmFragmentControl fragment = (IAlarmFragmentControl) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IAlarmFragmentControl.class}, (p, m, args) -> {
                    if (m.getName().equals("onConfirmFilterParam")) {
                        confirmed = args;
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                });
        AlarmFilterContol control = new AlarmFilterContol(ServerSession.getInstance().getContext(), panel, fragment);
        Calendar start = TimeUtil.getDayStart();
        Calendar end = TimeUtil.getDayEnd();
        // The OK arguments are the preset YESTERDAY, today's start and end, then 1, 0, null and
        // null. Positions 0, 3, 4 and 5 must arrive unchanged.
        control.onOKButtonClick(AlarmFilterTimeChooseViewModule.TIME_INTERVAL.YESTERDAY, start, end, 1, 0, null, null);
        assertEquals(AlarmFilterTimeChooseViewModule.TIME_INTERVAL.YESTERDAY, confirmed[0]);
        assertEquals(1, confirmed[3]);
        assertEquals(0, confirmed[4]);
        assertNull(confirmed[5]);

        ErrorInfo failed = new ErrorInfo();
        // A non-zero error code makes this ErrorInfo a failed load.
        failed.setErrorCode(1);
        // Tapping the priority container loads the options All, High and Low into the condition
        // list.
        panel.findViewById(R.id.priority_container).performClick();
        idle();
        RecyclerView options = panel.findViewById(R.id.condition_list);
        // All, High, Low from the platform; a failed load leaves All only.
        assertEquals(3, options.getAdapter().getItemCount());
        // After the failure callback, only the All option remains.
        control.OnRequestAlarmPriorityFinish(failed);
        assertEquals(1, options.getAdapter().getItemCount());
    }

    @Test
    public void aCustomStartAfterTheEndPushesTheEndOneMinuteLater() throws Exception {
        View panel = inflate(R.layout.os_hchd_alarm_filter_layout_new);
        AlarmFilterTimeChooseViewModule time = AlarmFilterTimeChooseViewModule.newInstance(panel);
        // The range starts as the TODAY preset, from the day's start to its end.
        time.setParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL.TODAY, TimeUtil.getDayStart(), TimeUtil.getDayEnd());
        panel.findViewById(R.id.alarm_filter_switcher).performClick();
        panel.findViewById(R.id.alarm_filter_begin_time_button).performClick();
        // The start's day wheel one day on: the start is now after the end.
        NumberPicker day = (NumberPicker) ((ViewGroup) panel.findViewById(R.id.alarm_filter_time_picker)).getChildAt(2);
        int old = day.getValue();
        java.lang.reflect.Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        // Moves the day wheel one step up, or one step down when it is already at its maximum.
        day.setValue(old + 1 > day.getMaxValue() ? old - 1 : old + 1);
        ((NumberPicker.OnValueChangeListener) listener.get(day)).onValueChange(day, old, day.getValue());
        // The end is moved to exactly 60 000 ms, one minute, after the new start.
        assertEquals(60 * 1000, time.getEndTime().getTimeInMillis() - time.getStartTime().getTimeInMillis());
        assertEquals(TimeUtil.formatTime(time.getEndTime().getTimeInMillis()), text(panel, R.id.alarm_filter_end_time));
        // Editing a custom time changes the interval to CUSTOM.
        assertEquals(AlarmFilterTimeChooseViewModule.TIME_INTERVAL.CUSTOM, time.getTimeInterval());
    }
}
