package hik.business.os.MilanixHD.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.milanix.sdk.domain.DOTag;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlaybackSpeedObservable;
import hik.business.os.MilanixHD.video.business.observable.RefreshObservable;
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
    private ActivityController<VideoActivity> controller;
    private PlayWindowController selected;
    private final Observer selection = (o, arg) -> selected = (PlayWindowController) arg;

    @After
    public void closed() {
        ControlObservable.getInstance().deleteObserver(selection);
        if (controller != null) {
            // closed as the app closes it, so the presenters leave the shared observables
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        VideoTestSupport.logout();
    }

    /** Opens the camera in live view, switches to playback and searches 5 January 2026. */
    private void playbackOfTheFifth() throws Exception {
        VideoTestSupport.login();
        // client time: the time bar shows the platform's times as they are
        PreferenceStore.getInstance().setTimeZones(1);
        // presenters of video screens that earlier test classes left open (not finished) still
        // listen; the mode switch toggles, so each of them would flip it once more
        PlayFunctionObservable.getInstance().deleteObservers();
        PlaybackSpeedObservable.getInstance().deleteObservers();
        SearchDateObservable.getInstance().deleteObservers();
        RefreshObservable.getInstance().deleteObservers();
        ControlObservable.getInstance().addObserver(selection);
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> selected != null && window().findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PLAY_MODE);
        VideoTestSupport.await(() -> PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_PLAYBACK);
        searchTheFifth();
    }

    private void searchTheFifth() throws Exception {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.JANUARY, 5);
        selected.getPlayModel().getCache().getTags().clear();
        SearchDateObservable.getInstance().notifySearchDate(day);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING
                && !selected.getPlayModel().getCache().getTags().isEmpty());
    }

    private View window() {
        WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
        return group.getChildAt(0);
    }

    @Test
    public void aDaysSearchFillsTheTimeBarWithThePlatformsRecordsAndTags() throws Exception {
        playbackOfTheFifth();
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
        for (PLAYBACK_SPEED expected : new PLAYBACK_SPEED[] {PLAYBACK_SPEED.DOUBLE, PLAYBACK_SPEED.FOURFOLD,
                PLAYBACK_SPEED.QUARTER, PLAYBACK_SPEED.HALF, PLAYBACK_SPEED.ONE}) {
            PlaybackSpeedObservable.getInstance().notifySpeed(
                    PlaybackSpeedUtils.nextSpeed(selected.getPlayModel().getCache().getPlaybackSpeed()));
            VideoTestSupport.await(() -> selected.getPlayModel().getCache().getPlaybackSpeed() == expected);
        }
    }

    @Test
    public void playbackPausesAndResumes() throws Exception {
        playbackOfTheFifth();
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PAUSE_AND_RESUME);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PAUSE);
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PAUSE_AND_RESUME);
        VideoTestSupport.await(() -> selected.getStatus() == WindowStatus.PLAYING);
    }

    @Test
    public void aTagAddedOnARangeIsSeenByTheNextSearch() throws Exception {
        playbackOfTheFifth();
        // the add-tag dialog's submit, on the time bar's range 10:00 to 10:10
        TimeBarTagPresenter tags = (TimeBarTagPresenter) field(field(controller.get(), "playController"), "overlayControl");
        tags.submitTag("Parcel", "Left at the desk", at(10, 0), at(10, 10), 0, 0, 0);
        VideoTestSupport.await(() -> selected.getPlayModel().getCache().getTags().size() == 2);
        searchTheFifth();
        VideoTestSupport.await(() -> selected.getPlayModel().getCache().getTags().size() == 2);
        ITimeBarItem added = selected.getPlayModel().getCache().getTags().get(1);
        assertEquals("Parcel", ((DOTag) added).getName());
        assertEquals(600000L, added.getEndTime() - added.getStartTime());
    }

    @Test
    public void theCalendarMarksTheDaysOfTheMonthWithRecords() throws Exception {
        playbackOfTheFifth();
        // the time bar's date button opens the calendar at the searched day
        RefreshObservable.getInstance().notifyRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CalendarView calendar = controller.get().findViewById(R.id.calendar_calendarview);
        VideoTestSupport.await(() -> calendar.getItems().get(0).getRecordDays().length > 0);
        boolean[] days = calendar.getItems().get(0).getRecordDays();
        assertEquals("2026", calendar.getItems().get(0).getType().getYear());
        assertEquals("1", calendar.getItems().get(0).getType().getMonth());
        for (int day = 1; day <= days.length; day++) {
            assertEquals("day " + day, day == 5 || day == 6, days[day - 1]);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void speedStepsGoUpAndWrapFromTheTop() {
        assertEquals(PLAYBACK_SPEED.HALF, PlaybackSpeedUtils.nextSpeed(PLAYBACK_SPEED.QUARTER));
        assertEquals(PLAYBACK_SPEED.DOUBLE, PlaybackSpeedUtils.nextSpeed(PLAYBACK_SPEED.ONE));
        assertEquals(PLAYBACK_SPEED.QUARTER, PlaybackSpeedUtils.nextSpeed(PLAYBACK_SPEED.FOURFOLD));
        assertEquals(PLAYBACK_SPEED.ONE, PlaybackSpeedUtils.nextSpeed(null));
    }

    @Test
    public void timeBarItemsSortByStartKeepingTiesInOrder() {
        ArrayList<ITimeBarItem> items = new ArrayList<>();
        items.add(item(300, 1));
        items.add(item(100, 2));
        items.add(item(300, 3));
        items.add(item(200, 4));
        TimeBarSorter.sortByStartTime(items);
        long[] ends = new long[items.size()];
        for (int i = 0; i < ends.length; i++) {
            ends[i] = items.get(i).getEndTime();
        }
        assertArrayEquals(new long[] {2, 4, 1, 3}, ends);
    }

    /** 5 January 2026 at that hour and minute, in the JVM's zone as the platform data is. */
    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.JANUARY, 5, hour, minute, 0);
        return c.getTimeInMillis();
    }

    private static ITimeBarItem item(long start, long end) {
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
