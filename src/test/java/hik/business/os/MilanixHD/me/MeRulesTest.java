/*
 * Robolectric tests of the Me module's rules: the square CropActivity cuts from a picture, the
 * add-person form's refusals, how TimeZoneUtil formats playback times under the time-zone and
 * offset preferences, how the portal's analytics delegate forwards events to the module's own
 * keys, and how the analytics page shows and clears counts. The tests share process-wide
 * singletons such as ServerSession, PreferenceStore, EventCounter and the platform's data, so
 * every test's screens are closed and its session released afterwards.
 */
package hik.business.os.MilanixHD.me;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.milanix.sdk.standin.Platform;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.config.delegate.IHiFlurryAnalysisDelegate;
import hik.business.hi.portal.main.MainActivity;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.CropActivity;
import hik.business.os.MilanixHD.me.flurryAnalyze.FlurryAnalyzeFragment;
import hik.business.os.MilanixHD.widget.TimePickerView;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.EventCounter;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

import java.util.Calendar;

import static hik.business.os.MilanixHD.me.MeTestSupport.click;
import static hik.business.os.MilanixHD.me.MeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    /**
     * Runs after each test, a failing one too, so the next test starts with no main screen from
     * MeTestSupport still open and no logged-in session.
     */
    @After
    public void tearDown() {
        MeTestSupport.closeAll();
        ServerSession.getInstance().release();
    }

    @Test
    public void theCropAreaStaysInsideThePicture() {
        // The first two arguments act as the picture's 300 by 200 bounds: a 200 square centred on
        // (150, 100) spans 50..250 across and 0..200 down, all inside the picture.
        assertEquals(new Rect(50, 0, 250, 200), CropActivity.cropArea(300, 200, 150, 100, 200));
        // Centred on (10, 10) the square would start at -90, so it is pushed right and down until
        // it touches the top-left corner.
        assertEquals(new Rect(0, 0, 200, 200), CropActivity.cropArea(300, 200, 10, 10, 200));
        // Near the bottom-right corner the square is pushed back to end at 300 and 200.
        assertEquals(new Rect(100, 0, 300, 200), CropActivity.cropArea(300, 200, 299, 199, 200));
        // A requested side of 500 does not fit the 200-high picture and yields the same 200 square
        // as the first case.
        assertEquals(new Rect(50, 0, 250, 200), CropActivity.cropArea(300, 200, 150, 100, 500));
    }

    /**
     * The click also idles the main looper, so any toast the save raises is already the latest one
     * when the caller checks it.
     */
    private static void save(MainActivity activity, String first, String last) {
        ((EditText) activity.findViewById(R.id.edit_first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.edit_last_name)).setText(last);
        click(activity.findViewById(R.id.btn_save));
    }

    @Test
    public void thePersonFormRefusesAnEmptyOrLongNameAndAPastStart() throws Exception {
        MainActivity activity = MeTestSupport.openMePage();
        // Taken before any save, so the last assertion can show that none of the refused saves
        // added a person.
        int persons = Platform.get().data.persons.size();
        click(row(activity, "Person Collect"));
        AddPersonTest.settle();
        // Opens the sex picker and confirms it, so the form has a sex chosen before the names are
        // tried.
        click(activity.findViewById(R.id.sex_container));
        click(activity.findViewById(R.id.sex_pick_ok));
        // A begin time moved into the past.
        click(activity.findViewById(R.id.add_person_begin_time_button));
        TimePickerView picker = activity.findViewById(R.id.add_person_time_picker);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Reports a change of the picker's first column from the current year to the one before,
        // as a scroll would; the test treats that column as the year.
        picker.onValueChange((NumberPicker) picker.getChildAt(0), year, year - 1);
        save(activity, "Dana", "Reed");
        // The names are valid here, so the start-time tip shows that the past start alone blocks
        // the save.
        assertEquals(activity.getString(R.string.os_hcm_StartTimeTip), ShadowToast.getTextOfLatestToast());

        // A first name of only spaces counts as missing; this message is compared as literal text,
        // not as a string resource.
        save(activity, "   ", "Reed");
        assertEquals("Please complete the required fields.", ShadowToast.getTextOfLatestToast());
        // A 20-letter first name with a 12-letter last name ends in the upload-failed message, not
        // a field tip.
        save(activity, "Abcdefghijklmnopqrst", "Abcdefghijkl");
        assertEquals(activity.getString(R.string.os_hcm_PersonUploadFailed), ShadowToast.getTextOfLatestToast());
        AddPersonTest.settle();
        assertEquals(persons, Platform.get().data.persons.size());
    }

    @Test
    public void playbackTimesFollowTheTimeZoneSourceAndTheOffsetSwitch() throws Exception {
        MeTestSupport.login();
        long time = 1700000000000L;
        long deviceZone = 3 * 3600000L;
        PreferenceStore.getInstance().setTimeZones(1);
        PreferenceStore.getInstance().setTimeoffsetOpening(false);
        // Source 1 with the offset off gives the plain device-time text that the next assertions
        // build on; a 3-hour device zone is 10,800,000 ms.
        String device = TimeZoneUtil.formatDisplayTime(time, deviceZone);
        PreferenceStore.getInstance().setTimeoffsetOpening(true);
        String deviceWithOffset = TimeZoneUtil.formatDisplayTime(time, deviceZone);
        assertTrue(deviceWithOffset.startsWith(device));
        // Turning the offset on appends exactly formatOffset of the device zone and changes
        // nothing before it.
        assertEquals(TimeZoneUtil.formatOffset(deviceZone), deviceWithOffset.substring(device.length()));
        PreferenceStore.getInstance().setTimeZones(0);
        PreferenceStore.getInstance().setTimeoffsetOpening(false);
        // With source 0 and the offset off, the display text is formatTime's text.
        assertEquals(TimeZoneUtil.formatTime(time, deviceZone), TimeZoneUtil.formatDisplayTime(time, deviceZone));
        PreferenceStore.getInstance().setTimeZones(1);
        // Guards the prefix check above: an empty device string would be a prefix of any text.
        assertNotEquals("", device);
    }

    /**
     * Scans Robolectric's captured log for the FlurryAgent tag and returns true on the first
     * message ending in "event: " plus the key.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            if (item.msg.endsWith("event: " + event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePortalsEventsReachTheModulesAnalyticsByName() {
        IHiFlurryAnalysisDelegate analysis = PortalConfig.getInstance().getFlurryAnalysis();
        // The app's start has already logged to the agent (its init).
        int before = ShadowLog.getLogsForTag("FlurryAgent").size();
        // The tab is named by its string; the alarm tab is expected to log the module's
        // CLICKTABBAR_ALARM key.
        analysis.IMainSelectedTab("os_hcm_HDMenu_Alarm");
        analysis.IMainSelectedTab("hi_portal_kMe");
        // A portal enum constant is passed; the module's constant of the same name is expected in
        // the log.
        analysis.IFlurryAnalysis(hik.business.hi.portal.utils.FlurryAnalysisEnum.SETTINGS_FLOWSTATISTICS_CLEAR);
        assertTrue(logged(FlurryAnalysisEnum.CLICKTABBAR_ALARM.getKey()));
        assertTrue(logged(FlurryAnalysisEnum.SETTINGS_FLOWSTATISTICS_CLEAR.getKey()));
        // Three calls but two new lines: with the alarm and clear events both found, selecting the
        // Me tab logs nothing.
        assertEquals(before + 2, ShadowLog.getLogsForTag("FlurryAgent").size());
    }

    @Test
    public void theAnalyticsPageShowsTheCountsAndClearsThem() throws Exception {
        MeTestSupport.login();
        // What each event does at load when counting is switched on (a build setting).
        EventCounter.getInstance().resetAndRecord(FlurryAnalysisEnum.ME_ADDPERSON_UPLOAD);
        // Zeroes every count, so the page shows only the two uploads counted below.
        EventCounter.getInstance().resetAllCounts();
        EventCounter.getInstance().countEvent(FlurryAnalysisEnum.ME_ADDPERSON_UPLOAD);
        EventCounter.getInstance().countEvent(FlurryAnalysisEnum.ME_ADDPERSON_UPLOAD);
        // A bare FragmentActivity hosts the analytics fragment alone, without the main screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FlurryAnalyzeFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.function_module);
        list.measure(0, 0);
        // Measuring and laying out make the RecyclerView create holders;
        // findViewHolderForAdapterPosition finds only laid-out rows.
        list.layout(0, 0, 600, 2000);
        // The row position comes from getModules, so the test follows the adapter's order rather
        // than a fixed index.
        int me = EventCounter.getInstance().getModules().indexOf(FlurryAnalysisEnum.FUNCTION_MODULE.ME);
        TextView count = list.findViewHolderForAdapterPosition(me).itemView.findViewById(R.id.click_count);
        assertEquals("2", count.getText().toString());

        // Clicking the module row switches the same list to that module's events, whose positions
        // come from getEventList.
        click(list.findViewHolderForAdapterPosition(me).itemView);
        list.measure(0, 0);
        // A taller layout lets rows further down the event list get holders too.
        list.layout(0, 0, 600, 4000);
        int upload = EventCounter.getInstance().getEventList(FlurryAnalysisEnum.FUNCTION_MODULE.ME)
                .indexOf(FlurryAnalysisEnum.ME_ADDPERSON_UPLOAD);
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(upload).itemView
                .findViewById(R.id.click_count)).getText().toString());
        click(activity.findViewById(R.id.clear_btn));
        list.measure(0, 0);
        list.layout(0, 0, 600, 4000);
        // After the clear button and a fresh layout, the rebound upload row shows 0.
        assertEquals("0", ((TextView) list.findViewHolderForAdapterPosition(upload).itemView
                .findViewById(R.id.click_count)).getText().toString());
    }
}
