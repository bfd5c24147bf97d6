/*
 * Tests the time helpers with the device zone pinned to UTC: offset text and whole-hour offsets,
 * formatting in the device or platform zone by the stored display mode, one-time reporting of a
 * mode change, and day shifting. Each test runs between a setup that stores and replaces the
 * default zone and a teardown that puts it back.
 */
package hik.business.os.MilanixMobile.core;

import static org.junit.Assert.assertEquals;

import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zone arithmetic behind the times that playback and alarms show. */
@RunWith(RobolectricTestRunner.class)
public class TimeRulesTest {
    private static final long HOUR = 3600 * 1000L;
    /**
     * 1_700_000_000_000 ms, cut back to its UTC midnight by removing the remainder of 86_400_000,
     * plus 43_200_000 ms, which is noon UTC that day.
     */
    private static final long NOON_UTC = 1_700_000_000_000L - 1_700_000_000_000L % (24 * HOUR) + 12 * HOUR;
    private TimeZone saved;

    @Before
    public void deviceInUtc() {
        // The preference store gets a context before the tests read or write the display mode.
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The util is refreshed so that it sees UTC as the device zone.
        TimeZoneUtil.refreshTimeZone();
    }

    @After
    public void restoreZone() {
        // Restoring the default zone keeps later tests in the same JVM from running in UTC.
        TimeZone.setDefault(saved);
        TimeZoneUtil.refreshTimeZone();
    }

    @Test
    public void offsetsAreWholeHoursAndMinutes() {
        assertEquals(" -05:00", TimeZoneUtil.formatOffset(-5 * HOUR));
        assertEquals(" +05:30", TimeZoneUtil.formatOffset(5 * HOUR + HOUR / 2));
        // The hour offset drops the minutes toward zero: +5:30 gives 5, and -3:30 gives -3, not
        // -4.
        assertEquals(5, TimeZoneUtil.getHourOffset(5 * HOUR + HOUR / 2));
        assertEquals(-3, TimeZoneUtil.getHourOffset(-(3 * HOUR + HOUR / 2)));
    }

    @Test
    public void displayModeChoosesDeviceOrPlatformZone() {
        // Mode 0 shows device time, so the 8-hour platform offset has no effect and noon stays
        // 12:00.
        PreferenceStore.getInstance().setTimeZones(0);
        assertEquals("2023-11-14 12:00:00", TimeZoneUtil.formatTime(NOON_UTC, 8 * HOUR));
        // Mode 1 applies the platform offset: 12:00 + 8 h = 20:00.
        PreferenceStore.getInstance().setTimeZones(1);
        assertEquals("2023-11-14 20:00:00", TimeZoneUtil.formatTime(NOON_UTC, 8 * HOUR));
        // A zero timestamp formats as an empty string, not as the epoch.
        assertEquals("", TimeZoneUtil.formatTime(0, 8 * HOUR));
        // With mode 1 still set, the -3 h offset moves noon UTC to 09:00.
        assertEquals("2023-11-14 09:00:00", TimeZoneUtil.formatAdjustedTime(NOON_UTC, -3 * HOUR));
    }

    @Test
    public void aModeChangeIsReportedOnce() {
        PreferenceStore.getInstance().setTimeZones(0);
        // This call clears any pending change, so the next check sees only the switch from 0 to 1.
        TimeZoneUtil.isTimeModeChanged();
        PreferenceStore.getInstance().setTimeZones(1);
        assertEquals(true, TimeZoneUtil.isTimeModeChanged());
        assertEquals(false, TimeZoneUtil.isTimeModeChanged());
    }

    @Test
    public void daysAreShiftedByCalendarDaysOverASummerTimeChange() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        // clear() zeroes the time fields, so the day starts at 00:00 local time.
        day.clear();
        day.set(2023, Calendar.MARCH, 30);
        Calendar start = TimeUtil.shiftDays(day, 6);
        // Six days back from the 30th gives the 24th, and the hour stays 0. Subtracting 144 fixed
        // hours across the summer-time start would give 23:00 on the 23rd instead.
        assertEquals(24, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
    }
}
