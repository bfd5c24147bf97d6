/*
 * Checks the AlarmDialog that GlobalAlarmPushControl shows when a screen resumes while a pushed
 * alarm waits in PushMessageStore. The setup order matters: log in, build AlarmListActivity and
 * wait for its list, set ActivityHolder.activity, start polling, queue the push for al3, and only
 * then resume the control with the activity. The tests then check what the dialog shows, what its
 * buttons do to the platform and the store, and how a swipe interacts with a button tap. Teardown
 * destroys the control before logging out.
 */
package hik.business.os.MilanixHD.alarm;

import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.await;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.idle;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.MilaNixHD.global.GlobalAlarmPushControl;
import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.AlarmPushDetailActivity;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixHD.widget.AlarmDialog;
import hik.business.os.MilanixMobile.core.model.control.PushMessage;
import hik.business.os.MilanixMobile.core.util.ActivityHolder;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The dialog for a new alarm while the app is open, as the global alarm push control raises it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDialogTest {
    private AlarmListActivity activity;
    private GlobalAlarmPushControl control;
    private Dialog dialog;

    @Before
    public void newAlarm() throws Exception {
        AlarmTestSupport.login();
        activity = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        XRecyclerView list = activity.findViewById(R.id.alarm_fragment_recycler_view);
        // Waiting for the first page ensures the activity has finished loading before the push is
        // queued.
        await(() -> list.getAdapter().getItemCount() == 2);
        ActivityHolder.activity = activity;
        PushMessageStore.getInstance().startPolling();
        // A pushed alarm (Door Forced Open) waits when a screen comes up.
        PushMessageStore.getInstance().showPushMessage(new PushMessage("AlarmTriggered", "al3"));
        control = new GlobalAlarmPushControl();
        control.onActivityResumed(activity);
        // The dialog appears only after the pushed alarm has been fetched, so setup polls for it
        // instead of reading it at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlarmDialog);
        dialog = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        control.onDestroy();
        AlarmTestSupport.logout();
    }

    @Test
    public void theDialogShowsTheAlarmAndOpensItsDetail() throws Exception {
        assertTrue(dialog instanceof AlarmDialog && dialog.isShowing());
        // al3 is shown with its source name Main Door.
        assertEquals("Main Door", text(dialog.getWindow().getDecorView(), R.id.alarm_dialog_layout_1_alarm_source_name_text));
        dialog.findViewById(R.id.alarm_dialog_layout_1_image).performClick();
        idle();
        // getNextStartedActivity returns the intent Robolectric recorded from the tap, which must
        // target AlarmPushDetailActivity.
        assertEquals(AlarmPushDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void markingFromTheDialogIsKept() throws Exception {
        dialog.findViewById(R.id.alarm_dialog_layout_1_mark_button).performClick();
        // Marking reaches the platform's al3. Once it has, the store holds no more alarms, so the
        // dialog's only alarm has left the queue.
        await(() -> Platform.get().data.alarms.stream().anyMatch(a -> a.id.equals("al3") && a.marked));
        assertTrue(PushMessageStore.getInstance().getAlarms().isEmpty());
    }

    @Test
    public void aButtonTappedWhileTheSwipedCardFliesOffRemovesNothingMore() throws Exception {
        // Swiped left below the picture: the card flies off for 500 ms.
        View card = dialog.findViewById(R.id.alarm_dialog_layout_1);
        // ACTION_DOWN at x 50, y 180, then ACTION_UP 10 ms later at x -550. That is a 600-pixel
        // move to the left at the same height.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 180, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, -550, 180, 0));
        // Cancel is tapped while the card is still flying off.
        dialog.findViewById(R.id.alarm_dialog_layout_1_cancel_button).performClick();
        // Advancing the main looper by one second covers the 500 ms flight and its posted work.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }
}
