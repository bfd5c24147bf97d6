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
        return record().begin;
    }

    @Implementation
    protected String getEndDate() {
        return record().end;
    }
}
