/*
 * Sets a new name and description on a record tag: run asks the session user's tag behavior for a
 * mutable tag made from the record tag, sets both values on it and submits it with editTag. The
 * callback is optional and set through setCallback rather than the constructor, and onActionFinish
 * passes an ErrorInfo and the original tag to it.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOMutableTag;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.control.RecordTag;

public class TagEditTask extends Task {
    private TagEditCallback callback;
    private String name;
    private String description;
    private RecordTag tag;

    public TagEditTask(RecordTag tag, String name, String description) {
        this.name = name;
        this.description = description;
        this.tag = tag;
    }

    /**
     * Must be called before the task finishes for the result to be reported; left unset,
     * onActionFinish reports to no one.
     */
    public void setCallback(TagEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onTagEditFinish(errorInfo, tag);
        }
    }

    @Override
    public ErrorInfo run() {
        DOTagBehavior tagBehavior = ServerSession.getInstance().getUser().getTagBehavior();
        ErrorInfo errorInfo = new ErrorInfo();
        DOMutableTag mutableTag = tagBehavior.createMutableTag(tag);
        mutableTag.setName(name);
        mutableTag.setDescription(description);
        tagBehavior.editTag(mutableTag, errorInfo);
        return errorInfo;
    }

    public interface TagEditCallback {
        void onTagEditFinish(ErrorInfo errorInfo, DOTag tag);
    }
}
