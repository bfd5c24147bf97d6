// Stands in for the SDK's native record tag (DOTag).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOTag.class)
public class ShadowDOTag {

    @RealObject
    private DOTag real;

    private Platform.Tag tag() {
        Platform.Tag t = Platform.get().rec(real, Platform.Tag.class);
        return t != null ? t : new Platform.Tag();
    }

    @Implementation
    protected String getName() {
        return tag().name;
    }

    @Implementation
    protected String getDescription() {
        return tag().description;
    }

    @Implementation
    protected XCTime getXCTimeStartTime() {
        return shown(Platform.millis(tag().begin));
    }

    @Implementation
    protected XCTime getXCTimeEndTime() {
        return shown(Platform.millis(tag().end));
    }

    /** In the time the search asked for: the device's zone, or the client's. */
    private static XCTime shown(long millis) {
        return Platform.get().tagTimeDisplay == 1 ? Platform.deviceXc(millis) : Platform.xc(millis);
    }

    @Implementation
    protected long getStartTime() {
        return Platform.millis(tag().begin);
    }

    @Implementation
    protected long getEndTime() {
        return Platform.millis(tag().end);
    }

    @Implementation
    protected int getStreamType() {
        return tag().streamType;
    }

    @Implementation
    protected DORecordPosition getRecordPosition() {
        Platform p = Platform.get();
        return tag().camera == null ? null : p.obj(p.position(tag().camera), "RecordPosition", DORecordPosition.class);
    }

    @Implementation
    protected DOCamera getCamera() {
        return tag().camera == null ? null : (DOCamera) Platform.get().resObj(Platform.get().resource(tag().camera));
    }
}
