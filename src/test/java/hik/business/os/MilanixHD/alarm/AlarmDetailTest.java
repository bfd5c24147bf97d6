/*
 * Drives AlarmListActivity under Robolectric and checks the detail pane beside the alarm list:
 * resource name, pictures, linked cameras, the card holder, and acknowledge and mark handling.
 * Before each test it logs in, builds the activity and waits until the adapter holds the first
 * page of two alarms; after each test it logs out. Steps act like a user: views are clicked and
 * the main looper idled so posted work runs. Rows are chosen by invoking the adapter's private
 * item-click listener. Results are read from the views and from the alarms held in
 * Platform.get().data.
 */
package hik.business.os.MilanixHD.alarm;

import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.await;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.idle;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.text;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.AlarmListAdapter;
import hik.business.os.MilanixHD.alarm.view.ImageViewPagerDialog;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An alarm's detail beside the list: its information, pictures, linked cameras and handling. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailTest {
    private AlarmListActivity activity;

    @Before
    public void open() throws Exception {
        AlarmTestSupport.login();
        activity = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        // Loading is asynchronous, so setup polls until the first page of two alarms is in the
        // adapter.
        await(() -> adapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        AlarmTestSupport.logout();
    }

    private XRecyclerView list() {
        return activity.findViewById(R.id.alarm_fragment_recycler_view);
    }

    private AlarmListAdapter adapter() {
        return (AlarmListAdapter) list().getAdapter();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void click(View view) throws Exception {
        // Idling after the click lets handlers and posted callbacks finish before the next
        // assertion reads the views.
        view.performClick();
        idle();
    }

    /** What a tap on the list row of the alarm at this position hands on (the adapter's item click). */
    private void select(int position) throws Exception {
        // The listener field is private, so it is read by reflection and then called directly with
        // the alarm at the given position.
        java.lang.reflect.Field listener = AlarmListAdapter.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((AlarmListAdapter.OnItemClickListener) listener.get(adapter())).onItemClick(adapter().getAlarm(position));
        idle();
    }

    private Platform.Alarm platformAlarm(String id) {
        // Linear search by id over the platform's alarms. An unknown id throws AssertionError
        // carrying that id, so the failure names it.
        for (Platform.Alarm a : Platform.get().data.alarms) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new AssertionError(id);
    }

    /** The front dialog fragment's view. */
    private View dialog() {
        View view = null;
        // Scans every fragment and keeps the last added DialogFragment it meets. The result is
        // null when no dialog fragment is shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                view = f.getView();
            }
        }
        return view;
    }

    @Test
    public void detailShowsInformationPicturesAndLinkedCameras() throws Exception {
        assertEquals("Main Door", text(root(), R.id.alarm_detail_alarm_resource_name_text));
        // Reporting an idle scroll loads the next page, which takes the list from two alarms to
        // three.
        list().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> adapter().getItemCount() == 3);
        // Position 2 is the alarm that page just added, whose resource is Lobby Entrance.
        select(2);
        assertEquals("Lobby Entrance", text(root(), R.id.alarm_detail_alarm_resource_name_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_detail_picture_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_detail_video_layout).getVisibility());
        // Linked camera pages fill in later, so the test waits until the camera name appears both
        // in the window and inside the detail view pager.
        await(() -> withText(root(), "Lobby Entrance") != null
                && withText(activity.findViewById(R.id.alarm_detail_view_pager), "Lobby Entrance") != null);
        click(activity.findViewById(R.id.alarm_view_pager_picture_layout));
        // getLatestDialog returns the last dialog shown, here the enlarged picture dialog opened
        // by the tap.
        Dialog enlarged = ShadowDialog.getLatestDialog();
        assertTrue(enlarged instanceof ImageViewPagerDialog && enlarged.isShowing());
    }

    @Test
    public void aDoorAlarmShowsThePersonOfItsCard() throws Exception {
        // Door Forced Open (card 1001, Ann Lee) is shown first; a camera's alarm shows no person.
        await(() -> "Ann Lee".equals(text(root(), R.id.alarm_detail_person_text)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_detail_person_information_layout).getVisibility());
        // Position 1 is a camera's alarm, so the person layout is hidden again.
        select(1);
        assertEquals(View.GONE, activity.findViewById(R.id.alarm_detail_person_information_layout).getVisibility());
    }

    @Test
    public void acknowledgeWithPriorityCategoryAndRemarkIsKept() throws Exception {
        // Line Crossing: not yet acknowledged.
        select(1);
        click(activity.findViewById(R.id.alarm_detail_process_btn));
        click(activity.findViewById(R.id.alarm_detail_process_acknowledge));
        // Each option list fills asynchronously. The test waits for the wanted text, then clicks
        // the text's parent view to pick that entry.
        click(dialog().findViewById(R.id.alarm_status));
        await(() -> withText(dialog(), "Low") != null);
        click((View) withText(dialog(), "Low").getParent());
        click(dialog().findViewById(R.id.alarm_category));
        await(() -> withText(dialog(), "False Alarm") != null);
        click((View) withText(dialog(), "False Alarm").getParent());
        ((EditText) dialog().findViewById(R.id.access_control_input_name_edit_text)).setText(" Wind ");
        click(dialog().findViewById(R.id.access_control_input_name_ok_button));
        await(() -> platformAlarm("al2").acknowledged);
        assertEquals("Wind", platformAlarm("al2").comment);
        // Choosing Low is saved as priority 2, and choosing False Alarm is saved as category 3.
        assertEquals(2, platformAlarm("al2").priority);
        assertEquals(3, platformAlarm("al2").category);
        assertEquals("Alarm acknowledged.", ShadowToast.getTextOfLatestToast());
        await(() -> "Wind".equals(text(root(), R.id.alarm_detail_remark_text)));
    }

    @Test
    public void markAndUnmarkAreKeptAndShownInTheList() throws Exception {
        // Door Forced Open (first, shown in the detail) is not marked.
        click(activity.findViewById(R.id.alarm_detail_process_btn));
        click(activity.findViewById(R.id.alarm_detail_process_mark));
        await(() -> platformAlarm("al3").marked);
        // The flag view of the row at layout position 1 is fetched once and then polled. The
        // awaits pass only if that same row view is updated in place.
        View flag = list().findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.alarm_list_item_flag_icon);
        await(() -> flag.getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.alarm_detail_process_mark));
        await(() -> !platformAlarm("al3").marked);
        await(() -> flag.getVisibility() == View.GONE);
    }
}
