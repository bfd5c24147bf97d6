// Stands in for the SDK's native tag draft (DOMutableTag): keeps what the app sets until the tag
// service adds or edits the tag.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOMutableTag;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOMutableTag.class)
public class ShadowDOMutableTag {

    @RealObject
    private DOMutableTag real;

    private Platform.Tag tag() {
        ShadowDOTagBehavior.Draft d = Platform.get().rec(real, ShadowDOTagBehavior.Draft.class);
        return d != null ? d.tag : new Platform.Tag();
    }

    @Implementation
    protected void setName(String name) {
        tag().name = name;
    }

    @Implementation
    protected void setTagType(int type) {
        tag().type = type;
    }

    @Implementation
    protected void setDescription(String description) {
        tag().description = description == null ? "" : description;
    }

    @Implementation
    protected void setBeginTime(XCTime time) {
        tag().begin = time == null ? null : Platform.text(time.timeStamp);
    }

    @Implementation
    protected void setEndTime(XCTime time) {
        tag().end = time == null ? null : Platform.text(time.timeStamp);
    }

    @Implementation
    protected void setStreamType(int streamType) {
        tag().streamType = streamType;
    }

    @Implementation
    protected void setRecordPosition(DORecordPosition position) {
    }

    @Implementation
    protected void setCamera(DOCamera camera) {
        tag().camera = Resources.of(camera).id;
    }
}
