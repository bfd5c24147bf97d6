// Stands in for the SDK's native device time zone (DoTimeZoneTemplate): the data file's time zone
// (or the JVM's), its daylight saving start and end in a year, with the offsets in force then.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DoTimeZoneTemplate;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Calendar;
import java.util.TimeZone;

@Implements(DoTimeZoneTemplate.class)
public class ShadowDoTimeZoneTemplate {

    private static TimeZone zone() {
        String id = Platform.get().data.timeZone;
        return id == null ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    /** The first hour of the year whose daylight state is the given one after an hour that is not. */
    private static XCTime change(int year, boolean toDaylight) {
        TimeZone zone = zone();
        Calendar c = Calendar.getInstance(zone);
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        boolean before = zone.inDaylightTime(c.getTime());
        for (int hour = 0; hour < 24 * 366 && c.get(Calendar.YEAR) == year; hour++) {
            c.add(Calendar.HOUR_OF_DAY, 1);
            boolean now = zone.inDaylightTime(c.getTime());
            if (now == toDaylight && before != now) {
                return new XCTime(c.getTimeInMillis(), zone.getOffset(c.getTimeInMillis()));
            }
            before = now;
        }
        return new XCTime(0, zone.getRawOffset() + (toDaylight ? zone.getDSTSavings() : 0));
    }

    @Implementation
    protected int getTimeType() {
        return zone().useDaylightTime() ? 1 : 0;
    }

    @Implementation
    protected XCTime getStandardDate(int year) {
        return change(year, false);
    }

    @Implementation
    protected XCTime getDaylightDate(int year) {
        return change(year, true);
    }

    @Implementation
    protected boolean enableDST() {
        return zone().useDaylightTime();
    }
}
