/*
 * Opens the filter popup of AlarmListActivity, taps its options by their shown text, confirms with
 * OK, and checks which alarm names the list then holds. Setup logs in, waits for the first page of
 * two alarms, clicks the filter button, and keeps the content view of the latest PopupWindow as
 * the panel. After the filter button is clicked again, later taps still go through that same panel
 * field. Reset is tapped between conditions, so each narrowing is measured against today's full
 * list.
 */
package hik.business.os.MilanixHD.alarm;

import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.await;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.idle;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.text;
import static hik.business.os.MilanixHD.alarm.AlarmTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.AlarmListAdapter;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter panel of the alarm list: time presets, custom range and the other conditions. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFilterTest {
    private AlarmListActivity activity;
    private View panel;

    @Before
    public void openFilter() throws Exception {
        AlarmTestSupport.login();
        activity = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        await(() -> adapter().getItemCount() == 2);
        activity.findViewById(R.id.alarm_fragment_filter_button).performClick();
        idle();
        // Robolectric records the most recent PopupWindow on the application shadow. Its content
        // view is the filter panel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel = popup.getContentView();
    }

    @After
    public void tearDown() {
        AlarmTestSupport.logout();
    }

    private AlarmListAdapter adapter() {
        XRecyclerView list = activity.findViewById(R.id.alarm_fragment_recycler_view);
        return (AlarmListAdapter) list.getAdapter();
    }

    private void tap(String shownText) throws Exception {
        // Starts at the view showing the text and climbs parents until it reaches a clickable one,
        // e.g. from a label up to the row that holds it.
        View view = withText(panel, shownText);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private String names() {
        // Builds the alarm names in adapter order joined by commas, e.g. "Door Forced Open,Line
        // Crossing"; the result is empty when the list is empty.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ",").append(adapter().getAlarm(i).getName());
        }
        return names.toString();
    }

    @Test
    public void presetsAndCustomRangeNarrowTheListAndResetClearsThem() throws Exception {
        // The Yesterday preset leaves only the alarm named Old Motion.
        tap("Yesterday");
        tap("OK");
        await(() -> "Old Motion".equals(names()));
        activity.findViewById(R.id.alarm_fragment_filter_button).performClick();
        // Reset and OK bring back today's two alarms.
        tap("Reset");
        tap("OK");
        await(() -> "Door Forced Open,Line Crossing".equals(names()));
        // Custom range: an end set before the start is refused by moving the start a minute before it.
        activity.findViewById(R.id.alarm_fragment_filter_button).performClick();
        // The switcher opens the custom range with its start and end time buttons.
        panel.findViewById(R.id.alarm_filter_switcher).performClick();
        panel.findViewById(R.id.alarm_filter_begin_time_button).performClick();
        String start = text(panel, R.id.alarm_filter_begin_time);
        // Only the first 16 characters are compared, so the start matches today(0) without its
        // trailing part.
        assertEquals(AlarmTestSupport.today(0).substring(0, 16), start.substring(0, 16));
        panel.findViewById(R.id.alarm_filter_end_time_button).performClick();
        // The wheel at index 2 of the time picker is the one turned back by one value below.
        android.widget.NumberPicker hours = (android.widget.NumberPicker)
                ((android.view.ViewGroup) panel.findViewById(R.id.alarm_filter_time_picker)).getChildAt(2);
        // The day wheel back one day: the end is now before the start.
        callValueChange(hours, hours.getValue() - 1);
        // The start keeps the first 14 characters of today(-1), and the two characters after them
        // become 58.
        assertEquals(AlarmTestSupport.today(-1).substring(0, 14) + "58",
                text(panel, R.id.alarm_filter_begin_time).substring(0, 16));
        tap("OK");
        // That minute holds no alarm.
        await(() -> adapter().getItemCount() == 0
                && activity.findViewById(R.id.alarm_fragment_no_data_layout).getVisibility() == View.VISIBLE);
    }

    private static void callValueChange(android.widget.NumberPicker wheel, int value) throws Exception {
        // NumberPicker.setValue does not call the change listener. The private listener is
        // therefore read by reflection and called with the old and new values, as a user's turn
        // would.
        int old = wheel.getValue();
        wheel.setValue(value);
        java.lang.reflect.Field f = android.widget.NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        f.setAccessible(true);
        ((android.widget.NumberPicker.OnValueChangeListener) f.get(wheel)).onValueChange(wheel, old, value);
    }

    @Test
    public void priorityCategoryAcknowledgeAndMarkNarrowTheList() throws Exception {
        tap("Priority");
        tap("Low");
        tap("OK");
        // A Low priority leaves only Line Crossing.
        await(() -> "Line Crossing".equals(names()));
        activity.findViewById(R.id.alarm_fragment_filter_button).performClick();
        tap("Reset");
        tap("Acknowledge Status");
        tap("Acknowledged");
        tap("OK");
        // The Acknowledged status leaves only Door Forced Open.
        await(() -> "Door Forced Open".equals(names()));
        activity.findViewById(R.id.alarm_fragment_filter_button).performClick();
        tap("Reset");
        tap("Mark Status");
        tap("Marked");
        tap("OK");
        // The Marked status leaves only Line Crossing.
        await(() -> "Line Crossing".equals(names()));
        activity.findViewById(R.id.alarm_fragment_filter_button).performClick();
        tap("Reset");
        tap("Category");
        tap("Valid");
        tap("OK");
        // The Valid category leaves only Door Forced Open.
        await(() -> "Door Forced Open".equals(names()));
    }
}
