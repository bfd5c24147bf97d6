/*
 * Logs in again to the current session's server on a worker thread and passes the ErrorInfo to the
 * listener on the UI thread.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class ReLoginTask extends Task {

    private ReLoginListener listener;

    public ReLoginTask(ReLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // A server must be present in the session, since it is dereferenced without a check;
        // errors arrive through errorInfo.
        ServerSession.getInstance().getServer().reLogin(errorInfo);
        return errorInfo;
    }

    @Override
    public void onActionFinish(ErrorInfo result) {
        super.onActionFinish(result);
        if (null != listener) {
            listener.onLoginFinish(result);
        }
    }

    public interface ReLoginListener {
        void onLoginFinish(ErrorInfo errorInfo);
    }
}
