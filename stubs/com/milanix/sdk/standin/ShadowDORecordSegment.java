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
        return Platform.xc(Platform.millis(record().begin));
    }

    @Implementation
    protected XCTime getEndXctime() {
        return Platform.xc(Platform.millis(record().end));
    }

    @Implementation
    protected String getBeginDate() {
        return iso(record().begin);
    }

    @Implementation
    protected String getEndDate() {
        return iso(record().end);
    }

    /** The native layer gives segment bounds as ISO 8601 in the platform's UTC+8 (callers parse it so). */
    private static String iso(String time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+08:00'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new java.util.Date(Platform.millis(time)));
    }
}
