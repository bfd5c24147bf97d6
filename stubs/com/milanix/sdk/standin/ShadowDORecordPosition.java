// Stands in for the SDK's native record position (DORecordPosition): where a camera's records are
// kept (the device, or a storage server), searched by month and by time range over the records in
// the platform data.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DORecordSegment;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Implements(DORecordPosition.class)
public class ShadowDORecordPosition {

    @RealObject
    private DORecordPosition real;

    @Implementation
    protected String getName() {
        return Platform.storage(real) == 1 ? "Storage Server" : "Central Storage";
    }

    @Implementation
    protected int getStoragePlaceType() {
        return 0;
    }

    @Implementation
    protected int getRecordStreamType() {
        return 0;
    }

    @Implementation
    protected int getType() {
        return Platform.storage(real);
    }

    @Implementation
    protected boolean isRemote() {
        return false;
    }

    private static boolean playable(DOCamera camera, ErrorInfo error) {
        Platform p = Platform.get();
        if (!p.session(error)) {
            return false;
        }
        if (Resources.of(camera).id == null) {
            return Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
        }
        return p.permitted(1) || Platform.fail(error, ErrorDefine.ERROR_PERMISSION_DENIED());
    }

    /** Days of the month (index 0 is day 1) that hold a record of the camera; month is 1-12. */
    @Implementation
    protected boolean[] searchMonthlyRecord(DOCamera camera, int year, int month, int streamType, ErrorInfo error) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        boolean[] days = new boolean[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
        if (!playable(camera, error)) {
            return days;
        }
        for (Platform.Record r : Platform.get().data.records) {
            if (!r.camera.equals(Resources.of(camera).id) || r.storage != Platform.storage(real)) {
                continue;
            }
            Calendar day = Calendar.getInstance();
            for (day.setTimeInMillis(Platform.millis(r.begin)); day.getTimeInMillis() <= Platform.millis(r.end);
                 day.add(Calendar.DAY_OF_MONTH, 1)) {
                if (day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) == month - 1) {
                    days[day.get(Calendar.DAY_OF_MONTH) - 1] = true;
                }
            }
        }
        return days;
    }

    /** The camera's records that overlap the range, cut to it. */
    @Implementation
    protected List<DORecordSegment> searchRecordSegments(DOCamera camera, int recordPosition, XCTime beginTime,
                                                         XCTime endTime, int streamType, ErrorInfo error) {
        List<DORecordSegment> out = new ArrayList<>();
        if (!playable(camera, error)) {
            return out;
        }
        for (Platform.Record r : Platform.get().data.records) {
            long b = Platform.millis(r.begin);
            long e = Platform.millis(r.end);
            if (r.camera.equals(Resources.of(camera).id) && r.storage == Platform.storage(real)
                    && e >= beginTime.timeStamp && b <= endTime.timeStamp) {
                Platform.Record cut = new Platform.Record();
                cut.camera = r.camera;
                cut.storage = r.storage;
                cut.begin = Platform.text(Math.max(b, beginTime.timeStamp));
                cut.end = Platform.text(Math.min(e, endTime.timeStamp));
                out.add(Platform.get().fresh(cut, "RecordSegment", DORecordSegment.class));
            }
        }
        if (out.isEmpty()) {
            Platform.fail(error, ErrorDefine.ERROR_NO_DATA());
        }
        return out;
    }
}
