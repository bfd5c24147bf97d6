// Stands in for the SDK's native record segment (DORecordSegment).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DORecordSegment;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DORecordSegment.class)
public class ShadowDORecordSegment {

    @RealObject
    private DORecordSegment real;

    private Platform.Record record() {
        Platform.Record r = Platform.get().rec(real, Platform.Record.class);
        return r != null ? r : new Platform.Record();
    }

    @Implementation
    protected XCTime getBeginXctime() {
        return Platform.deviceXc(Platform.millis(record().begin));
    }

    @Implementation
    protected XCTime getEndXctime() {
        return Platform.deviceXc(Platform.millis(record().end));
    }

    @Implementation
    protected String getBeginDate() {
        return iso(record().begin);
    }

    @Implementation
    protected String getEndDate() {
        return iso(record().end);
    }

    /** The native layer gives segment bounds as ISO 8601 in the device's own time (its wall clock and offset). */
    private static String iso(String time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US);
        format.setTimeZone(Platform.deviceZone());
        return format.format(new java.util.Date(Platform.millis(time)));
    }
}
