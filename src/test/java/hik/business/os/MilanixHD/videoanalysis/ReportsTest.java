/*
 * Drives the video analysis tab and ReportsActivity against the analysis data file and checks what
 * each report type sends to its web page. Every test logs in first and out last, and open starts
 * the reports screen for a type number and lets queued work run. The report page is a WebView, and
 * results are read back from the last URL loaded into it: a generated report shows as a
 * javascript: call such as signalGenerateReport( with the data passed as an escaped JSON string.
 * Most tests choose cameras the same way: Select Cameras, wait for the list, tap the row, then
 * Done.
 */
package hik.business.os.MilanixHD.videoanalysis;

import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.await;
import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.idle;
import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.tap;
import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.view.HeatMapExpActivity;
import hik.business.os.MilanixHD.videoanalysis.view.ReportsActivity;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** The video analysis tab and the reports screen on the platform stand-in's report data. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() throws Exception {
        AnalysisTestSupport.login();
    }

    @After
    public void tearDown() {
        AnalysisTestSupport.logoutOfPlatform();
    }

    /**
     * The extra videoAnalysisType picks the report. The tests use 0 for Heat Analysis, 1 for
     * People Counting, 4 for the type the Vehicle Analysis tile starts, and 2, 3 and 5 for the
     * queue, temperature and path reports. setup runs create, start and resume, and idle then
     * drains the main looper.
     */
    private static ReportsActivity open(int type) throws Exception {
        Intent intent = new Intent().putExtra("videoAnalysisType", type);
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String page(ReportsActivity activity) {
        // Only the last loaded URL is kept, so a later call replaces an earlier one; the tests
        // match its prefix to tell which call came last.
        return shadowOf((WebView) activity.findViewById(R.id.os_hchd_bi_web)).getLastLoadedUrl();
    }

    private static String dateText(ReportsActivity activity) {
        return ((TextView) activity.findViewById(R.id.os_hchd_bi_date_text)).getText().toString();
    }

    /** Opens the camera panel and waits for the site's cameras. */
    private static void openCameras(final ReportsActivity activity, final String camera) throws Exception {
        tap(activity, "Select Cameras");
        await(() -> withText(activity, camera) != null);
    }

    @Test
    public void tabListsTheAnalysisTypesThePlatformOffers() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VideoAnalysisTabFragment()).commitNow();
        final GridView grid = host.findViewById(R.id.os_hchd_bi_grid);
        // The grid's adapter fills only after the platform answers, so the test waits for all six
        // types; idle then lets the rows lay out so withText can find their titles.
        await(() -> grid.getAdapter().getCount() == 6);
        idle();
        for (String title : new String[]{"Heat Analysis", "People Counting", "Queuing Analysis",
                "Thermal Analysis", "Vehicle Analysis", "Path Analysis"}) {
            assertNotNull(title, withText(host, title));
        }

        tap(host, "Vehicle Analysis");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the Vehicle Analysis tile starts ReportsActivity with type 4, the number open(4)
        // uses below.
        assertEquals(4, next.getIntExtra("videoAnalysisType", -1));
        // Open Large starts the heat map screen instead of a report.
        tap(host, "Open Large");
        assertEquals(HeatMapExpActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabChosenOnTheMainScreenListsTheReportTypes() throws Exception {
        // The main screen adds a tab's page when the tab is first chosen; the tab loads on resume.
        FragmentActivity main = Robolectric.buildActivity(hik.business.hi.portal.main.MainActivity.class).setup().get();
        android.support.design.widget.TabLayout tabs = main.findViewById(hik.business.hi.portal.R.id.hi_portal_main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a null tab text into "null", so a tab without text just fails
            // the match.
            if ("Video Analysis".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        final GridView grid = main.findViewById(R.id.os_hchd_bi_grid);
        await(() -> grid.getAdapter().getCount() == 6);
        main.finish();
    }

    @Test
    public void heatMapPictureAskedByTheReportPageIsHandedToIt() throws Exception {
        final ReportsActivity activity = open(0);
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.os_hchd_bi_web))
                .getJavascriptInterface("reportsBridge");
        java.lang.reflect.Method ask = bridge.getClass().getMethod("getCameraHeatMap", String.class);
        // getMethod finds only public methods; setAccessible lets the call go through even if the
        // bridge's class is not public.
        ask.setAccessible(true);
        // The request names camera element 102 on workstation 1 for one whole day, from 00:00:00
        // to 23:59:59.
        ask.invoke(bridge, "{\"searchType\":0,\"BeginTime\":\"2026-01-05 00:00:00\",\"EndTime\":"
                + "\"2026-01-05 23:59:59\",\"HeatMapType\":0,\"WorkstationID\":\"1\",\"CameraElementID\":\"102\"}");
        await(() -> page(activity).startsWith("javascript:signalCameraHeatMap("));
        // The answer must mention Picture and run past 1000 characters; the URL itself is printed
        // if this fails.
        assertTrue(page(activity), page(activity).contains("Picture") && page(activity).length() > 1000);
    }

    @Test
    public void peopleCountingReportOfAChosenCameraGoesToTheReportPage() throws Exception {
        final ReportsActivity activity = open(1);
        assertEquals("People Counting", ((TextView) activity.findViewById(R.id.os_hchd_bi_title)).getText().toString());
        // The people counting page is already loaded when the screen opens, before any camera is
        // chosen.
        assertTrue(page(activity).endsWith("127.0.0.1:443/#/mobile/peopleCounting"));

        openCameras(activity, "Lobby Entrance");
        tap(activity, "Lobby Entrance");
        tap(activity, "Done");
        assertNotNull(withText(activity, "Lobby Entrance"));
        // One chosen camera is enough to enable Generate Report.
        assertTrue(activity.findViewById(R.id.os_hchd_bi_generate).isEnabled());

        tap(activity, "Generate Report");
        await(() -> page(activity).startsWith("javascript:signalGenerateReport("));
        // In the Java literal, each \\\" stands for the two characters \" in the URL, because the
        // report JSON is passed as a quoted string; Lobby Entrance's values are 12, 30 and 18.
        assertTrue(page(activity), page(activity).contains("\\\"name\\\":\\\"Lobby Entrance\\\",\\\"values\\\":[12,30,18]"));
    }

    @Test
    public void reportWithoutCameraIsRefusedWithItsMessage() throws Exception {
        final ReportsActivity activity = open(4);
        // With no camera chosen, the button is disabled and the hint text explains why.
        assertFalse(activity.findViewById(R.id.os_hchd_bi_generate).isEnabled());
        assertNotNull(withText(activity, "Select the cameras (or a map) and fill in the values above to generate a report."));

        openCameras(activity, "Parking Gate");
        tap(activity, "Parking Gate");
        tap(activity, "Done");
        assertTrue(activity.findViewById(R.id.os_hchd_bi_generate).isEnabled());
        // Delete removes the only chosen camera, which returns the screen to the disabled state
        // with the hint.
        tap(activity, "Delete");
        assertFalse(activity.findViewById(R.id.os_hchd_bi_generate).isEnabled());
        assertNotNull(withText(activity, "Select the cameras (or a map) and fill in the values above to generate a report."));
    }

    @Test
    public void aTwentyFirstCameraCannotBeChosen() throws Exception {
        final ReportsActivity activity = open(1);
        openCameras(activity, "Shop 00");
        // The list's row 0 is its refresh header and row 1 Lobby Entrance: Shop i stands at row i + 2.
        for (int i = 0; i < 20; i++) {
            // The RecyclerView lays out only rows near the scroll position, and withText finds
            // only shown views, so each row is scrolled to before it is tapped.
            AnalysisTestSupport.scrollTo(activity, i + 2);
            tap(activity, String.format("Shop %02d", i));
        }
        // Lobby Entrance at row 1 would be the twenty-first choice, so the list refuses it with a
        // toast naming the limit of 20.
        AnalysisTestSupport.scrollTo(activity, 1);
        tap(activity, "Lobby Entrance");
        assertEquals("No more can be selected (20 at most).", ShadowToast.getTextOfLatestToast());
        tap(activity, "Done");
        assertEquals(20, ((ListView) activity.findViewById(R.id.os_hchd_bi_selected_list)).getAdapter().getCount());
        // Lobby Entrance is absent after Done, so the refused tap left the selection at the 20
        // shops.
        assertNull(withText(activity, "Lobby Entrance"));
    }

    @Test
    public void statisticLevelsSetTheReportPeriod() throws Exception {
        ReportsActivity activity = open(1);
        Calendar today = Calendar.getInstance();
        // %tF formats the Calendar as year-month-day, the form the date line is expected to show
        // when the screen opens.
        String day = String.format("%tF", today);
        assertEquals(day, dateText(activity));

        tap(activity, "Month");
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) today.clone();
        // getActualMaximum gives the month's real last day, from 28 to 31, so Month spans the
        // whole current month.
        last.set(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(String.format("%tF - %tF", first, last), dateText(activity));

        tap(activity, "Year");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.os_hchd_bi_year_layout).getVisibility());
        assertEquals(String.valueOf(today.get(Calendar.YEAR)),
                ((TextView) activity.findViewById(R.id.os_hchd_bi_year_text)).getText().toString());
        tap(activity, "Previous Year");
        assertEquals(String.valueOf(today.get(Calendar.YEAR) - 1),
                ((TextView) activity.findViewById(R.id.os_hchd_bi_year_text)).getText().toString());
    }

    @Test
    public void customRangeOfMoreThanAYearIsRefused() throws Exception {
        final ReportsActivity activity = open(1);
        openCameras(activity, "Lobby Entrance");
        tap(activity, "Lobby Entrance");
        tap(activity, "Done");
        tap(activity, "Custom");
        // The test expects 400 taps on Previous to stretch the custom range past the 365-day limit
        // the toast names.
        for (int i = 0; i < 400; i++) {
            tap(activity, "Previous");
        }
        tap(activity, "Generate Report");
        assertEquals("The time interval cannot be more than 365 days.", ShadowToast.getTextOfLatestToast());
        // The refused report sends nothing to the page, so the last URL is still not a generate
        // call.
        assertFalse(page(activity).startsWith("javascript:signalGenerateReport("));
    }

    @Test
    public void queueContrastLevelIsChecked() throws Exception {
        final ReportsActivity activity = open(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.os_hchd_bi_statistic_level_layout).getVisibility());
        openCameras(activity, "Lobby Desk");
        // The camera's own select image opens its sub-items; for Lobby Desk these include the
        // queue Desk Queue.
        activity.findViewById(R.id.camera_select_image_view).performClick();
        await(() -> withText(activity, "Desk Queue") != null);
        tap(activity, "Done");
        assertNotNull(withText(activity, "Desk Queue"));
        EditText min = activity.findViewById(R.id.os_hchd_bi_level_min);
        EditText max = activity.findViewById(R.id.os_hchd_bi_level_max);

        // A lower value of 30 above an upper value of 10 gives the first refusal.
        min.setText("30");
        max.setText("10");
        tap(activity, "Generate Report");
        assertEquals("The lower value must not be greater than the upper value.", ShadowToast.getTextOfLatestToast());

        // With the upper value changed to 4000, the values are read as seconds, and 4000 is past
        // the 3600-second ceiling.
        max.setText("4000");
        tap(activity, "Generate Report");
        assertEquals("Enter a time from 0 to 3600 seconds.", ShadowToast.getTextOfLatestToast());

        // People in Queue switches the unit to people, whose ceiling is 60, so 61 is refused and
        // 40 passes.
        tap(activity, "People in Queue");
        max.setText("61");
        tap(activity, "Generate Report");
        assertEquals("Enter a number of people from 0 to 60.", ShadowToast.getTextOfLatestToast());

        max.setText("40");
        tap(activity, "Generate Report");
        await(() -> page(activity).startsWith("javascript:signalGenerateReport("));
        // The report entry carries the camera name Lobby Desk rather than the queue's, with values
        // 2 and 5.
        assertTrue(page(activity).contains("\\\"name\\\":\\\"Lobby Desk\\\",\\\"values\\\":[2,5]"));
    }

    @Test
    public void pathAnalysisReportOfAChosenMap() throws Exception {
        // The session's site list is loaded (by the resource tab in the app); EmapSiteControl does
        // not load it itself.
        final AtomicReference<ErrorInfo> sites = new AtomicReference<>();
        // The action runs on the executor and reports through sites::set, so a non-null ErrorInfo
        // marks that the first page of sites has been fetched.
        new TaskExecutor(new SitePageAction(PAGE_SERIAL.PAGE_FIRST, sites::set)).start();
        await(() -> sites.get() != null);
        final ReportsActivity activity = open(5);
        tap(activity, "Select Map");
        await(() -> withText(activity, "Ground Floor") != null);
        tap(activity, "Ground Floor");
        assertNotNull(withText(activity, "Ground Floor"));
        tap(activity, "Generate Report");
        // A map report uses its own call, signalGeneratePathReport, rather than
        // signalGenerateReport.
        await(() -> page(activity).startsWith("javascript:signalGeneratePathReport("));
        assertTrue(page(activity).contains("\\\"name\\\":\\\"Ground Floor\\\",\\\"values\\\":[7,3]"));
    }

    @Test
    public void temperatureReportOffersItsContrastSettings() throws Exception {
        final ReportsActivity activity = open(3);
        tap(activity, "Contrast Settings");
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox first = (CheckBox) withText(dialog.getWindow().getDecorView(), "Point1");
        // Point1 starts checked and Point2 unchecked, and OK closes the dialog with those settings
        // unchanged.
        assertTrue(first.isChecked());
        assertFalse(((CheckBox) withText(dialog.getWindow().getDecorView(), "Point2")).isChecked());
        dialog.findViewById(R.id.os_hchd_bi_contrast_ok).performClick();
        assertFalse(dialog.isShowing());

        openCameras(activity, "Loading Bay");
        activity.findViewById(R.id.camera_select_image_view).performClick();
        // Loading Bay's select image lists its presets; waiting for Preset 1 makes sure they are
        // loaded before Done.
        await(() -> withText(activity, "Preset 1") != null);
        tap(activity, "Done");
        tap(activity, "Generate Report");
        await(() -> page(activity).startsWith("javascript:signalGenerateReport("));
        assertTrue(page(activity).contains("\\\"name\\\":\\\"Loading Bay\\\",\\\"values\\\":[36,38]"));
    }

    @Test
    public void heatMapReportCountsAppearedPeopleOnlyOnCamerasThatCan() throws Exception {
        final ReportsActivity activity = open(0);
        assertEquals("Heat Analysis", ((TextView) activity.findViewById(R.id.os_hchd_bi_title)).getText().toString());
        openCameras(activity, "Lobby Desk");
        tap(activity, "Lobby Desk");
        tap(activity, "Done");
        tap(activity, "Generate Report");
        await(() -> page(activity).startsWith("javascript:signalGenerateReport("));
        // The heat report carries nine values for Lobby Desk.
        assertTrue(page(activity).contains("[1,4,9,4,2,1,0,3,5]"));

        tap(activity, "Residence Time");
        Dialog choice = ShadowDialog.getLatestDialog();
        tap(choice, "Appeared People Number");
        assertNotNull(withText(activity, "Appeared People Number"));
        // After switching to Appeared People Number, Lobby Desk is expected to leave the
        // selection, since the test treats it as a camera that cannot count appeared people.
        assertNull(withText(activity, "Lobby Desk"));
    }
}
