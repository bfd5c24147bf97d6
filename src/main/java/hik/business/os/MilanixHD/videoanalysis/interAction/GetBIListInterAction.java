/*
 * Reads the current session user's BI template list and hands it to a listener once the task
 * finishes. run only stores the list, and onActionFinish passes it on with no error value.
 */
package hik.business.os.MilanixHD.videoanalysis.interAction;

import com.milanix.sdk.domain.DOBITemplate;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

import java.util.ArrayList;

/**
 * @Description : 获取BI列表
 */
public class GetBIListInterAction extends Task {

    private OnGetBIListListener mOnGetBIListListener;
    /**
     * Null until run has stored the session's list.
     */
    private ArrayList<DOBITemplate> mDOBITemplateList;

    public GetBIListInterAction(OnGetBIListListener biListener) {
        mOnGetBIListListener = biListener;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (null != mOnGetBIListListener) {
            mOnGetBIListListener.onGetBIList(mDOBITemplateList);
        }
    }

    @Override
    public ErrorInfo run() {
        mDOBITemplateList = ServerSession.getInstance().getUser().getBi().getBiTemplateList();
        // No ErrorInfo is built; the list is read from the session, and the listener has no error
        // parameter.
        return null;
    }

    public interface OnGetBIListListener {
        void onGetBIList(ArrayList<DOBITemplate> templateList);
    }

}
