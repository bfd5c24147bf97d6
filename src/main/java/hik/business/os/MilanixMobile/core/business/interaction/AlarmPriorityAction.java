/*
 * Asks the server, through the session user, for the alarm priority list and tells an optional
 * listener when the request has finished.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class AlarmPriorityAction extends Task {
    private OnAlarmPriorityListener listener;

    /**
     * listener may be null, in which case onActionFinish only runs the base logic.
     */
    public AlarmPriorityAction(OnAlarmPriorityListener listener) {
        this.listener = listener;
    }

    public interface OnAlarmPriorityListener {
        void OnRequestAlarmPriorityFinish(ErrorInfo info);
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.OnRequestAlarmPriorityFinish(info);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        // No data from this call is kept here, and the listener gets only the ErrorInfo.
        user.requestAlarmPriorityList(errorInfo);
        return errorInfo;
    }
}
