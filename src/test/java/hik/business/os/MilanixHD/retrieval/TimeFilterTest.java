/*
 * Builds the time filter panel from its layout, joins it to a TimeFilterPresenter in both
 * directions, and listens on TimeFilterObservable for the map the presenter publishes, with keys
 * time_filter_interval, start_time, end_time and from. Today is applied before the observer is
 * added, so published stays null until a test's own click publishes something. customRange opens
 * the custom fields, types the two days and presses OK. A refused range publishes nothing.
 */
package hik.business.os.MilanixHD.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.common.presenter.TimeFilterPresenter;
import hik.business.os.MilanixHD.retrieval.common.state.TimeFilterObservable;
import hik.business.os.MilanixHD.retrieval.common.view.TimeFilterViewFactory;
import hik.business.os.MilanixHD.retrieval.common.view.timefilter.TimeFilterView;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.Calendar;
import java.util.Map;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The time filter panel: Today, a custom range of days, and the page each choice is told to. */
@RunWith(RobolectricTestRunner.class)
public class TimeFilterTest {
    private View panel;
    private Map<String, Object> published;
    /**
     * Each publication replaces the last one, so tests see only the most recent map.
     */
    private final Observer observer = (o, arg) -> published = (Map<String, Object>) arg;

    @Before
    public void openPanelForTheVehiclePage() {
        Context context = RuntimeEnvironment.getApplication();
        panel = LayoutInflater.from(context).inflate(R.layout.os_hchd_time_layout, null);
        TimeFilterView view = TimeFilterViewFactory.create(context, panel);
        TimeFilterPresenter presenter = new TimeFilterPresenter();
        view.setListener(presenter);
        presenter.setView(view);
        // The value given here comes back under the "from" key of every publication.
        presenter.setFrom(2);
        // Applied before the observer is added, so this first filter is never captured in
        // published.
        presenter.applyFilter(TIME_FILTER_INTERVAL.TODAY, TimeUtil.getDayStart(), TimeUtil.getDayEnd());
        TimeFilterObservable.getInstance().addObserver(observer);
    }

    @After
    public void stopListening() {
        // The observable is process-wide; without removing the observer, observers from earlier
        // tests would pile up on it.
        TimeFilterObservable.getInstance().deleteObserver(observer);
    }

    private void customRange(String from, String to) {
        // Choosing custom shows the custom fields, which start out hidden.
        panel.findViewById(R.id.time_filter_custom).performClick();
        ((EditText) panel.findViewById(R.id.time_filter_start_edit)).setText(from);
        ((EditText) panel.findViewById(R.id.time_filter_end_edit)).setText(to);
        // The OK press checks the two typed days and publishes only when both are accepted.
        panel.findViewById(R.id.time_filter_ok_button).performClick();
    }

    @Test
    public void todayCoversTheWholeCurrentDay() {
        panel.findViewById(R.id.time_filter_today).performClick();
        assertEquals(TIME_FILTER_INTERVAL.TODAY, published.get("time_filter_interval"));
        assertEquals(TimeUtil.getDayStart().getTimeInMillis(), ((Calendar) published.get("start_time")).getTimeInMillis());
        assertEquals(TimeUtil.getDayEnd().getTimeInMillis(), ((Calendar) published.get("end_time")).getTimeInMillis());
        // Matches the 2 given to setFrom during set-up.
        assertEquals(2, published.get("from"));
    }

    @Test
    public void aCustomRangeRunsFromTheStartOfItsFirstDayToTheEndOfItsLast() {
        assertEquals(View.GONE, panel.findViewById(R.id.time_filter_custom_layout).getVisibility());
        customRange("2026/01/05", "2026/01/06");
        assertEquals(TIME_FILTER_INTERVAL.CUSTOM, published.get("time_filter_interval"));
        // Noon of the first typed day is passed to getDayStart, so the expected value is that
        // day's start whatever the hour.
        assertEquals(TimeUtil.getDayStart(RetrievalTestSupport.day(5, 12).getTimeInMillis()).getTimeInMillis(),
                ((Calendar) published.get("start_time")).getTimeInMillis());
        assertEquals(TimeUtil.getDayEnd(RetrievalTestSupport.day(6, 12).getTimeInMillis()).getTimeInMillis(),
                ((Calendar) published.get("end_time")).getTimeInMillis());
    }

    @Test
    public void aRangeEndingBeforeItStartsOrNotADayIsRefused() {
        // An end day before the start day publishes nothing.
        customRange("2026/01/06", "2026/01/05");
        assertNull(published);
        // Text that does not fit yyyy/MM/dd is refused in the same way, and the toast below is the
        // one from this attempt.
        customRange("5 Jan", "2026/01/06");
        assertNull(published);
        assertEquals("Enter both days as yyyy/MM/dd, the end not before the start.", ShadowToast.getTextOfLatestToast());
    }
}
