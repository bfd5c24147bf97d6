/*
 * Drives the video activity under Robolectric. Each playback test logs in, opens one camera in
 * live view, waits for the first window to finish loading, switches the play mode to playback and
 * searches 5 January 2026. It then posts play functions, speeds or search dates through the
 * observable singletons and waits on the selected window's status and cached timeline. The
 * selection observer must be registered before the activity is built and removed afterwards;
 * closed() does this and also restores the JVM default zone that the setup changes. The last tests
 * call speed stepping, time-bar sorting and a time-range conversion directly, with no activity.
 */
package hik.business.os.MilanixHD.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.milanix.sdk.domain.DOTag;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlaybackSpeedObservable;
import hik.business.os.MilanixHD.video.business.observable.SearchDateObservable;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.control.PlaybackTimeline;
import hik.business.os.MilanixHD.video.control.TimeBarTagPresenter;
import hik.business.os.MilanixHD.video.control.PlayWindowController;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.util.PlaybackSpeedUtils;
import hik.business.os.MilanixMobile.core.util.TimeBarSorter;
import hik.common.os.hikcentral.widget.calendar.CalendarView;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;
import hik.common.os.hikcentral.widget.timebar.TimeBar;
import hik.business.os.MilanixHD.video.view.AddTagDialog;
import hik.business.os.MilanixHD.video.view.EditTagNameDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A camera's window switched to playback and searched by day: its records and tags on the time bar,
 * speed steps, pause and resume, a tag added, the calendar's record days; and the rules under them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVideoSurfaceView.class, ShadowShutterMediaPlayer.class})
public class PlaybackTest {
    // Built in playbackOfTheFifth; it stays null in the tests that never call it, yet closed()
    // still passes it to VideoTestSupport.close.
    private ActivityController<VideoActivity> controller;
    // Written by the selection observer from each control notification's argument; null until the
    // first one, which the setup wait checks for.
    private PlayWindowController selected;
    // Casts every notification argument to PlayWindowController, so a notification carrying any
    // other type would throw ClassCastException here.
    private final Observer selection = (o, arg) -> selected = (PlayWindowController) arg;

    /** The phone's zone before the test: the playback code takes the phone to be at GMT+8. */
    private final java.util.TimeZone phoneZone = java.util.TimeZone.getDefault();

    @After
    public void closed() {
        // ControlObservable is a singleton, so an observer left registered would keep writing into
        // this finished test instance during later tests.
        ControlObservable.getInstance().deleteObserver(selection);
        VideoTestSupport.close(controller);
        // The setup sets the default zone to Asia/Shanghai; without this restore, every later test
        // in the same JVM would build its Calendars at GMT+8.
        java.util.TimeZone.setDefault(phoneZone);
    }

    /** Opens the camera in live view, switches to playback and searches 5 January 2026. */
    private void playbackOfTheFifth() throws Exception {
        // 0 selects client time, the phone's clock.
        playbackOfTheFifth(0);
    }

    /** As above in client time (0) or device time (1); the phone is at GMT+8, as the playback code takes it. */
    private void playbackOfTheFifth(int timeDisplay) throws Exception {
        // Set before anything builds a Calendar, so at(), phoneTime() and the searched day are all
        // computed at GMT+8.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        VideoTestSupport.login();
        // 0 gives client time and 1 device time, as the device-time test shows by switching to 1
        // and searching again; it is set before the activity starts so the first search already
        // uses it.
        PreferenceStore.getInstance().setTimeZones(timeDisplay);
        // Registered before the activity is built so that the selection made while the activity
        // sets up is caught.
        ControlObservable.getInstance().addObserver(selection);
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        // The live stream of the first window must be up, with its loading view gone, before the
        // mode switch is posted.
        VideoTestSupport.await(() -> selected != null && window().findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PLAY_MODE);
        VideoTestSupport.await(() -> PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK);
        searchTheFifth();
    }

    private void searchTheFifth() throws Exception {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.JANUARY, 5);
        // The tags are emptied first so the wait below can only pass once the search has refilled
        // them; the helper therefore suits only days with at least one tag.
        selected.getPlayModel().getCache().getTags().clear();
        // clear() zeroed every field, so the searched day is midnight starting 5 January in the
        // default zone, not the current time of day.
        SearchDateObservable.getInstance().notifySearchDate(day);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING
                && !selected.getPlayModel().getCache().getTags().isEmpty());
    }

    // Returns the window group's first child, the window whose loading view the setup waits on.
    private View window() {
        WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
        return group.getChildAt(0);
    }

    @Test
    public void aDaysSearchFillsTheTimeBarWithThePlatformsRecordsAndTags() throws Exception {
        playbackOfTheFifth();
        // The default platform data gives one record from 08:00 to 12:00 and one tag from 09:00 to
        // 09:05 on the 5th; at() builds these times at GMT+8.
        PlaybackTimeline timeline = selected.getPlayModel().getCache();
        assertEquals(1, timeline.getRecordSegments().size());
        assertEquals(at(8, 0), timeline.getRecordSegments().get(0).getStartMillis());
        assertEquals(at(12, 0), timeline.getRecordSegments().get(0).getEndMillis());
        ArrayList<ITimeBarItem> tags = timeline.getTags();
        assertEquals(1, tags.size());
        assertEquals(at(9, 0), tags.get(0).getStartTime());
        assertEquals(at(9, 5), tags.get(0).getEndTime());
    }

    @Test
    public void theSpeedStepsUpToFourfoldAndWrapsToAQuarter() throws Exception {
        playbackOfTheFifth();
        assertEquals(PLAYBACK_SPEED.ONE, selected.getPlayModel().getCache().getPlaybackSpeed());
        // Starting at ONE, the cycle DOUBLE, FOURFOLD, QUARTER, HALF and back to ONE takes five
        // steps, and each one must land in the cache before the next is posted.
        for (PLAYBACK_SPEED expected : new PLAYBACK_SPEED[] {PLAYBACK_SPEED.DOUBLE, PLAYBACK_SPEED.FOURFOLD,
                PLAYBACK_SPEED.QUARTER, PLAYBACK_SPEED.HALF, PLAYBACK_SPEED.ONE}) {
            // Each step asks PlaybackSpeedUtils for the speed after the cached one, so a step that
            // failed to land would make the next one ask from the wrong speed.
            PlaybackSpeedObservable.getInstance().notifySpeed(
                    PlaybackSpeedUtils.nextSpeed(selected.getPlayModel().getCache().getPlaybackSpeed()));
            VideoTestSupport.await(() -> selected.getPlayModel().getCache().getPlaybackSpeed() == expected);
        }
    }

    @Test
    public void playbackPausesAndResumes() throws Exception {
        playbackOfTheFifth();
        // The same function toggles, so two posts pause and then resume.
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PAUSE_AND_RESUME);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PAUSE);
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PAUSE_AND_RESUME);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING);
    }

    @Test
    public void thePictureTimeStandsWhilePausedAndRunsAtTheChosenSpeed() throws Exception {
        playbackOfTheFifth();
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PAUSE_AND_RESUME);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PAUSE);
        // A zero advance only runs pending looper work before sampling the picture time.
        long paused = osdAfter(0);
        // Eight seconds of looper time while paused must leave the picture time exactly where it
        // stood.
        assertEquals(paused, osdAfter(8000));
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PAUSE_AND_RESUME);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING);
        // QUARTER is posted directly rather than stepped to.
        PlaybackSpeedObservable.getInstance().notifySpeed(PLAYBACK_SPEED.QUARTER);
        VideoTestSupport.await(() -> selected.getPlayModel().getCache().getPlaybackSpeed() == PLAYBACK_SPEED.QUARTER);
        // This is the base: 8000 ms of clock at a quarter speed should move the picture on by 8000
        // / 4 = 2000 ms, allowing 400 ms either way.
        long resumed = osdAfter(0);
        // eight seconds of the clock at 1/4x
        assertEquals(2000, osdAfter(8000) - resumed, 400);
    }

    /** The time the player's picture shows after the app's clock runs on by that long. */
    private long osdAfter(long millis) throws Exception {
        // Runs everything posted to Robolectric's paused main looper within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // the time bar's updater reads the player every 300 ms
        Thread.sleep(700);
        // The real 700 ms sleep spans more than two of the updater's 300 ms periods, so a read
        // taken after the looper advance reaches the cache before it is sampled.
        return selected.getPlayModel().getCache().getOsdTimestamp();
    }

    @Test
    public void aTagAddedOnARangeIsSeenByTheNextSearch() throws Exception {
        playbackOfTheFifth();
        // the add-tag dialog's submit, on the time bar's range 10:00 to 10:10
        TimeBarTagPresenter tags = (TimeBarTagPresenter) field(field(controller.get(), "playController"), "timeBarTagPresenter");
        // Reached by reflection into the activity's private playController; the range is passed as
        // epoch milliseconds from 10:00 to 10:10.
        tags.submitTag("Parcel", "Left at the desk", at(10, 0), at(10, 10), 0, 0, 0);
        // The new tag lands in the cache next to the platform's 09:00 tag.
        VideoTestSupport.await(() -> selected.getPlayModel().getCache().getTags().size() == 2);
        // The search empties the cache and reloads it from the platform, so two tags afterwards
        // means the platform kept the new one.
        searchTheFifth();
        VideoTestSupport.await(() -> selected.getPlayModel().getCache().getTags().size() == 2);
        // Index 1 holds the later tag; 10:10 minus 10:00 is 600 000 ms.
        ITimeBarItem added = selected.getPlayModel().getCache().getTags().get(1);
        assertEquals("Parcel", ((DOTag) added).getName());
        assertEquals(600000L, added.getEndTime() - added.getStartTime());
    }

    @Test
    public void theCalendarMarksTheDaysOfTheMonthWithRecords() throws Exception {
        playbackOfTheFifth();
        // a tap on the time bar's cursor opens the calendar at the searched day
        TimeBar bar = controller.get().findViewById(R.id.playback_timebar);
        // Down and up at the bar's horizontal middle and half its height make a tap with no
        // movement.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        // 200 ms of looper time for the calendar to open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CalendarView calendar = controller.get().findViewById(R.id.calendar_calendarview);
        // the item of the month shown: January 2026
        hik.common.os.hikcentral.widget.calendar.CalendarItem[] month = new hik.common.os.hikcentral.widget.calendar.CalendarItem[1];
        // Polls the calendar's items for January 2026, whose year and month are compared as
        // strings with a one-based, unpadded month, until that month has record days.
        VideoTestSupport.await(() -> {
            for (hik.common.os.hikcentral.widget.calendar.CalendarItem item : calendar.getItems()) {
                if (item.getType().getYear().equals("2026") && item.getType().getMonth().equals("1")) {
                    month[0] = item;
                }
            }
            return month[0] != null && month[0].getRecordDays().length > 0;
        });
        boolean[] days = month[0].getRecordDays();
        // days[i] is day i + 1; each day must be marked exactly when it is the 5th or the 6th.
        for (int day = 1; day <= days.length; day++) {
            assertEquals("day " + day, day == 5 || day == 6, days[day - 1]);
        }
    }

    @Test
    public void aDragOnTheTimeBarPlaysFromTheTimeUnderTheCursor() throws Exception {
        playbackOfTheFifth();
        // another day chosen in the calendar: the 6th has a record from 09:00 to 10:00 and no tags
        Calendar sixth = Calendar.getInstance();
        sixth.clear();
        sixth.set(2026, Calendar.JANUARY, 6);
        SearchDateObservable.getInstance().notifySearchDate(sixth);
        // The 6th has no tags, so searchTheFifth's wait cannot be used; a record start at 09:00 on
        // the 6th is at(9, 0) plus 86 400 000 ms, one day, since GMT+8 has no clock change.
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING
                && !selected.getPlayModel().getCache().getRecordSegments().isEmpty()
                && selected.getPlayModel().getCache().getRecordSegments().get(0).getStartMillis() == at(9, 0) + 86_400_000L);
        TimeBar bar = controller.get().findViewById(R.id.playback_timebar);
        // the finger moves the ruler left by most of the bar: later times come under the cursor
        long before = bar.getCurrentTime();
        // Down at 90 % of the width and a move to 10 % drag the ruler left by 80 % of the bar.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.1f);
        // Read while the finger is still down, before the up starts playback from there.
        long target = bar.getCurrentTime();
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.1f);
        // The target must be later than before and inside the 6th's record from 09:00 to 10:00.
        assertTrue(target > before && target > at(9, 0) + 86_400_000L && target < at(10, 0) + 86_400_000L);
        // the player plays from there: the time its picture shows comes back to the time bar
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING
                && Math.abs(selected.getPlayModel().getCache().getPlayTime() - target) < 10_000L);
    }

    @Test
    public void aTagRenamedIsSeenByTheNextSearch() throws Exception {
        playbackOfTheFifth();
        // a tap on the tag on the time bar opens its menu, whose edit opens the edit dialog
        TimeBar bar = controller.get().findViewById(R.id.playback_timebar);
        // The tap's x is taken from bar.getScale(0) once it is positive, so the tap lands on the
        // drawn tag.
        VideoTestSupport.await(() -> bar.getScale(0) > 0);
        float x = bar.getScale(0);
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        ((android.widget.PopupWindow) field(tagPresenter(), "tagMenu")).getContentView().findViewById(R.id.tag_edit).performClick();
        // shownDialog returns only once the fragment's dialog exists, so the views looked up in it
        // are there.
        AddTagDialog edit = (AddTagDialog) shownDialog(AddTagDialog.class);
        edit.getDialog().findViewById(R.id.tag_name_area).performClick();
        EditTagNameDialog name = (EditTagNameDialog) shownDialog(EditTagNameDialog.class);
        ((EditText) name.getDialog().findViewById(R.id.edit_name)).setText("Front desk visit");
        // The name dialog's OK hands the new name back to the edit dialog, and add_tag_down then
        // submits the edit.
        name.getDialog().findViewById(R.id.edit_tag_ok).performClick();
        edit.getDialog().findViewById(R.id.add_tag_down).performClick();
        // Success is seen only through the toast text.
        VideoTestSupport.await(() -> "Edit tag success".equals(ShadowToast.getTextOfLatestToast()));
        // The renamed tag keeps the list non-empty, so searchTheFifth's wait can pass.
        searchTheFifth();
        assertEquals("Front desk visit", ((DOTag) selected.getPlayModel().getCache().getTags().get(0)).getName());
    }

    @Test
    public void aTagDeletedIsGoneFromTheNextSearch() throws Exception {
        playbackOfTheFifth();
        // The tag to delete is picked through the cache's selected index, and the presenter's
        // confirm dialog is then accepted with its positive button.
        selected.getPlayModel().getCache().setSelectedIndex(0);
        tagPresenter().showDeleteTagConfirm();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        VideoTestSupport.await(() -> selected.getPlayModel().getCache().getTags().isEmpty());
        // searchTheFifth is not used: its wait needs a tag, and none will come back once the only
        // one is deleted, so this search waits for PLAYING alone.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.JANUARY, 5);
        SearchDateObservable.getInstance().notifySearchDate(day);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING);
        assertTrue(selected.getPlayModel().getCache().getTags().isEmpty());
    }

    @Test
    public void deviceTimeShowsTheRecordsOnTheDevicesClockAndClientTimeOnThePhones() throws Exception {
        // cameras in London (GMT in January), the phone at GMT+8: the record is 08:00 to 12:00 on the phone
        System.setProperty("platform.data", new java.io.File(getClass().getResource("london.json").toURI()).getPath());
        // With london.json loaded but client time, the times still read 08:00 and 09:00 on the
        // phone.
        playbackOfTheFifth(0);
        assertEquals(at(8, 0), selected.getPlayModel().getCache().getRecordSegments().get(0).getStartMillis());
        assertEquals(at(9, 0), selected.getPlayModel().getCache().getTags().get(0).getStartTime());
        // Switching to device time takes effect on the next search.
        PreferenceStore.getInstance().setTimeZones(1);
        searchTheFifth();
        // In device time the same record starts at 00:00 and the tag at 01:00: eight hours
        // earlier, the gap between GMT+8 and GMT.
        assertEquals(at(0, 0), selected.getPlayModel().getCache().getRecordSegments().get(0).getStartMillis());
        assertEquals(at(1, 0), selected.getPlayModel().getCache().getTags().get(0).getStartTime());
    }

    @Test
    public void theTimeBarMarksTheDevicesDaylightSavingChanges() throws Exception {
        System.setProperty("platform.data", new java.io.File(getClass().getResource("london.json").toURI()).getPath());
        // Device time is shown from the first search.
        playbackOfTheFifth(1);
        TimeBar bar = controller.get().findViewById(R.id.playback_timebar);
        VideoTestSupport.await(() -> bar.getRecordTimeRange() != null);
        // London's clocks go forward at 02:00 on 29 March and back at 02:00 (to 01:00) on 25 October 2026
        assertEquals(phoneTime(2026, Calendar.MARCH, 29, 2), bar.getRecordTimeRange().getStartMillis());
        assertEquals(phoneTime(2026, Calendar.OCTOBER, 25, 1), bar.getRecordTimeRange().getEndMillis());
    }

    @Test
    public void transcodingOffersThePlatformsChoicesForThePlayedRecords() throws Exception {
        playbackOfTheFifth();
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.TRANSCODING);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.video_transcoding_root).getVisibility());
        android.support.v7.widget.RecyclerView choices = controller.get().findViewById(R.id.transcoding_recyclerview);
        // The platform must offer at least one choice.
        assertTrue(choices.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theRecordPositionChosenIsSearchedAndPlayed() throws Exception {
        // the camera keeps 08:00 to 12:00 on the device and 14:00 to 16:00 on a storage server
        System.setProperty("platform.data", new java.io.File(getClass().getResource("storages.json").toURI()).getPath());
        playbackOfTheFifth();
        // the toolbar's storage button lists the positions; the second is picked and confirmed
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.STORAGE);
        android.widget.ListView list = controller.get().findViewById(R.id.recordposition_list);
        // Two positions: the device and the storage server.
        assertEquals(2, list.getAdapter().getCount());
        // A null view at position 1 with id 1 picks the second entry.
        list.performItemClick(null, 1, 1);
        controller.get().findViewById(R.id.recordposition_ok).performClick();
        // Waits until the first segment starts at 14:00, the storage server's record.
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING
                && !selected.getPlayModel().getCache().getRecordSegments().isEmpty()
                && selected.getPlayModel().getCache().getRecordSegments().get(0).getStartMillis() == at(14, 0));
        assertEquals("Storage Server", ((com.milanix.sdk.domain.DORecordPosition) selected.getPlayModel().getCache().getRecordPosition()).getName());
    }

    @Test
    public void aTagRangeThatDoesNotEndAfterItsStartIsRefused() throws Exception {
        playbackOfTheFifth();
        // Position and length are given the same value.
        selected.getPlayModel().getCache().getPlaybackPosition().setPosition(at(10, 0));
        selected.getPlayModel().getCache().getPlaybackPosition().setLength(at(10, 0));
        // The dialog must not open; a toast refuses the range instead.
        tagPresenter().showAddTagDialog();
        assertEquals("Start should earlier than end", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDaylightRangeIsShownOnTheDevicesClockThroughGmtPlus8() {
        // daylight time from 01:00 UTC (offset +1 h) to 01:00 UTC (offset 0); marks the hour after the start and before the end
        long start = 1_774_746_000_000L;
        long end = 1_792_890_000_000L;
        hik.business.os.MilanixHD.video.entity.PlaybackTimeRange range = new hik.business.os.MilanixHD.video.entity.PlaybackTimeRange(
                1, true, new com.milanix.sdk.param.XCTime(start, 3_600_000L), new com.milanix.sdk.param.XCTime(end, 0));
        // 28 800 000 ms is 8 h and 3 600 000 ms is 1 h: the start loses the 8 h of GMT+8 and gains
        // its 1 h offset, while the end, with offset 0, loses only the 8 h.
        assertEquals(start - 28_800_000L + 3_600_000L, range.getStartMillis());
        // The hour marks lie one hour inside each end of the range.
        assertEquals(range.getStartMillis() + 3_600_000L, range.getStartHourEndMillis());
        assertEquals(end - 28_800_000L, range.getEndMillis());
        assertEquals(range.getEndMillis() - 3_600_000L, range.getEndHourStartMillis());
    }

    private TimeBarTagPresenter tagPresenter() throws Exception {
        // Reaches two private fields by name, so renaming either one breaks these tests only when
        // they run, not when they compile.
        return (TimeBarTagPresenter) field(field(controller.get(), "playController"), "timeBarTagPresenter");
    }

    // Polls the activity's fragments until one of the type has a created dialog; if several match,
    // the last one in the list wins.
    private android.support.v4.app.DialogFragment shownDialog(Class<?> type) throws Exception {
        android.support.v4.app.DialogFragment[] found = new android.support.v4.app.DialogFragment[1];
        VideoTestSupport.await(() -> {
            for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                    found[0] = (android.support.v4.app.DialogFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both 0 and the meta state is 0; y is the view's vertical
        // middle.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Runs whatever the touch posted before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long phoneTime(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are zero-based constants; minutes and seconds are zero, and clear() left
        // the milliseconds at zero.
        c.set(year, month, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the exact runtime class, not its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void speedStepsGoUpAndWrapFromTheTop() {
        assertEquals(PLAYBACK_SPEED.HALF, PlaybackSpeedUtils.nextSpeed(PLAYBACK_SPEED.QUARTER));
        assertEquals(PLAYBACK_SPEED.DOUBLE, PlaybackSpeedUtils.nextSpeed(PLAYBACK_SPEED.ONE));
        assertEquals(PLAYBACK_SPEED.QUARTER, PlaybackSpeedUtils.nextSpeed(PLAYBACK_SPEED.FOURFOLD));
        // A null speed steps to ONE.
        assertEquals(PLAYBACK_SPEED.ONE, PlaybackSpeedUtils.nextSpeed(null));
    }

    @Test
    public void timeBarItemsSortByStartKeepingTiesInOrder() {
        ArrayList<ITimeBarItem> items = new ArrayList<>();
        // Items start at 300, 100, 300 and 200, with their ends 1 to 4 used as labels.
        items.add(item(300, 1));
        items.add(item(100, 2));
        items.add(item(300, 3));
        items.add(item(200, 4));
        TimeBarSorter.sortByStartTime(items);
        long[] ends = new long[items.size()];
        for (int i = 0; i < ends.length; i++) {
            ends[i] = items.get(i).getEndTime();
        }
        // The sort gives 100 (2), 200 (4), 300 (1), 300 (3): the two items starting at 300 keep
        // their input order.
        assertArrayEquals(new long[] {2, 4, 1, 3}, ends);
    }

    /** 5 January 2026 at that hour and minute, in the JVM's zone as the platform data is. */
    private static long at(int hour, int minute) {
        // Uses the default zone, which the setup sets to GMT+8 before any call.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.JANUARY, 5, hour, minute, 0);
        return c.getTimeInMillis();
    }

    private static ITimeBarItem item(long start, long end) {
        // The proxy answers only the two getters, boxing the longs; any other call, equals and
        // toString included, throws, so the sorter may call nothing else.
        return (ITimeBarItem) java.lang.reflect.Proxy.newProxyInstance(ITimeBarItem.class.getClassLoader(),
                new Class<?>[] {ITimeBarItem.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getStartTime")) {
                        return start;
                    }
                    if (method.getName().equals("getEndTime")) {
                        return end;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }
}
