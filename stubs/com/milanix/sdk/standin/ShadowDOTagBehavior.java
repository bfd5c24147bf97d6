// Stands in for the SDK's native tag service (DOTagBehavior): record tags added, edited, deleted
// and searched on the in-memory platform.
package com.milanix.sdk.standin;

import com.milanix.sdk.constant.TagType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOMutableTag;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(DOTagBehavior.class)
public class ShadowDOTagBehavior {

    /** Tag permissions (LogicalResourcePermissionType). */
    private static final int TAG_ADD = 5;
    private static final int TAG_EDIT = 6;
    private static final int TAG_DELETE = 7;

    /** A tag being made or edited (DOMutableTag). */
    public static class Draft {
        final Platform.Tag tag = new Platform.Tag();
        Platform.Tag original;
    }

    private static boolean allowed(int permission, ErrorInfo error) {
        Platform p = Platform.get();
        return p.session(error) && (p.permitted(permission) || Platform.fail(error, ErrorDefine.ERROR_PERMISSION_DENIED()));
    }

    @Implementation
    protected DOMutableTag createMutableTag(DOTag tag) {
        Draft d = new Draft();
        Platform.Tag t = Platform.get().rec(tag, Platform.Tag.class);
        if (t != null) {
            d.original = t;
            d.tag.camera = t.camera;
            d.tag.name = t.name;
            d.tag.type = t.type;
            d.tag.description = t.description;
            d.tag.begin = t.begin;
            d.tag.end = t.end;
            d.tag.streamType = t.streamType;
        }
        return Platform.get().fresh(d, "MutableTag", DOMutableTag.class);
    }

    @Implementation
    protected DOTag addTag(DOMutableTag operator, ErrorInfo error) {
        Platform p = Platform.get();
        Draft d = p.rec(operator, Draft.class);
        if (!allowed(TAG_ADD, error)) {
            return null;
        }
        if (d == null || d.tag.camera == null || p.resource(d.tag.camera) == null || d.tag.name == null
                || d.tag.name.isEmpty()) {
            Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
            return null;
        }
        Platform.Tag t = new Platform.Tag();
        copy(d.tag, t);
        p.data.tags.add(t);
        return p.obj(t, "Tag", DOTag.class);
    }

    private static void copy(Platform.Tag from, Platform.Tag to) {
        to.camera = from.camera;
        to.name = from.name;
        to.type = from.type;
        to.description = from.description;
        to.begin = from.begin;
        to.end = from.end;
        to.streamType = from.streamType;
    }

    @Implementation
    protected boolean editTag(DOMutableTag operator, ErrorInfo error) {
        Platform p = Platform.get();
        Draft d = p.rec(operator, Draft.class);
        if (!allowed(TAG_EDIT, error)) {
            return false;
        }
        if (d == null || d.original == null || !p.data.tags.contains(d.original)) {
            return Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
        }
        copy(d.tag, d.original);
        return true;
    }

    @Implementation
    protected boolean deleteTag(DOTag tag, ErrorInfo error) {
        Platform p = Platform.get();
        if (!allowed(TAG_DELETE, error)) {
            return false;
        }
        return p.data.tags.remove(p.rec(tag, Platform.Tag.class))
                || Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
    }

    @Implementation
    protected List<DOTag> tagSearch(DOCamera camera, DORecordPosition position, String name, int streamType,
                                    XCTime begin, XCTime end, int type, int timeDisplay, ErrorInfo error) {
        Platform p = Platform.get();
        List<DOTag> out = new ArrayList<>();
        if (!p.session(error)) {
            return out;
        }
        String cam = Resources.of(camera).id;
        p.tagTimeDisplay = timeDisplay;
        for (Platform.Tag t : p.data.tags) {
            boolean match = t.camera.equals(cam)
                    && (name == null || t.name.toLowerCase().contains(name.toLowerCase()))
                    && (type == TagType.TAG_ALL || t.type == type)
                    && (begin == null || Platform.millis(t.end) >= begin.timeStamp)
                    && (end == null || Platform.millis(t.begin) <= end.timeStamp);
            // every caller passes the stream type fourth, the tag type seventh and its time-display
            // setting (0 client, 1 device time) last, not a result cap
            if (match) {
                out.add(p.obj(t, "Tag", DOTag.class));
            }
        }
        return out;
    }

    @Implementation
    protected List<DOTag> tagSearch(DOCamera camera, DORecordPosition position, String name, int streamType,
                                    XCTime begin, XCTime end, ErrorInfo error) {
        return tagSearch(camera, position, name, streamType, begin, end, TagType.TAG_ALL, 0, error);
    }

    @Implementation
    protected List<DOTag> tagSearch(DOCamera camera, DORecordPosition position, String name,
                                    XCTime begin, XCTime end, ErrorInfo error) {
        return tagSearch(camera, position, name, 0, begin, end, TagType.TAG_ALL, 0, error);
    }
}
