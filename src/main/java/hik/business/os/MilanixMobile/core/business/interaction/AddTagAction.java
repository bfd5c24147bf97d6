/*
 * Creates a recording tag on a camera for a time span through the session user's tag behavior. It
 * passes the server's added tag and its ErrorInfo to an optional listener. The constructor
 * captures every tag field, and run copies them onto a fresh mutable tag and submits it.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOMutableTag;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class AddTagAction extends Task {
    /**
     * Set by run from the result of addTag; the listener receives whatever this field holds, which
     * is null if run has not assigned it.
     */
    private DOTag addedTag;
    private AddTagListener listener;

    private DOCamera camera;
    private XCTime beginTime;
    private XCTime endTime;
    private String name;
    private String description;
    private int streamType;
    private DORecordPosition recordPosition;

    public AddTagAction(XCTime begin, XCTime end, DOCamera cam, String name, String desc, int type, DORecordPosition position) {
        this.beginTime = begin;
        this.endTime = end;
        this.camera = cam;
        this.name = name;
        this.description = desc;
        this.streamType = type;
        this.recordPosition = position;
    }

    public interface AddTagListener {
        void onTagAdded(ErrorInfo info, DOTag addedTag);
    }

    /**
     * This is optional; without a listener, onActionFinish only calls the base implementation.
     */
    public void setListener(AddTagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onTagAdded(info, addedTag);
        }
    }

    @Override
    public ErrorInfo run() {
        DOTagBehavior tagBehavior = ServerSession.getInstance().getUser().getTagBehavior();
        ErrorInfo info = new ErrorInfo();
        // The tag is built from the constructor values alone, and createMutableTag is given null
        // rather than an existing tag.
        DOMutableTag tag = tagBehavior.createMutableTag(null);
        tag.setBeginTime(beginTime);
        tag.setRecordPosition(recordPosition);
        tag.setEndTime(endTime);
        tag.setCamera(camera);
        tag.setName(name);
        tag.setDescription(description);
        tag.setStreamType(streamType);
        addedTag = tagBehavior.addTag(tag, info);
        return info;
    }
}
