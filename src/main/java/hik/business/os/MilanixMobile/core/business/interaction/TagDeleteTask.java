/*
 * Deletes a record tag through the session user's tag behavior: run issues the delete and returns
 * the filled ErrorInfo, and onActionFinish hands an ErrorInfo along with the same tag to the
 * callback, so the receiver knows which tag the result is for.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.control.RecordTag;

public class TagDeleteTask extends Task {
    private TagDeleteCallback callback;
    private RecordTag tag;

    public TagDeleteTask(RecordTag tag, TagDeleteCallback callback) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onTagDeleteFinish(errorInfo, tag);
        }
    }

    @Override
    public ErrorInfo run() {
        // getUser must return a user here, or this call throws NullPointerException; the tag
        // behavior is looked up at run time, not at construction.
        DOTagBehavior tagBehavior = ServerSession.getInstance().getUser().getTagBehavior();
        ErrorInfo errorInfo = new ErrorInfo();
        tagBehavior.deleteTag(tag, errorInfo);
        return errorInfo;
    }

    public interface TagDeleteCallback {
        void onTagDeleteFinish(ErrorInfo errorInfo, RecordTag tag);
    }
}
