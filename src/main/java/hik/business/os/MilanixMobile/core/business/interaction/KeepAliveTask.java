/*
 * Sends one keep-alive request to the current session's server in run and hands an ErrorInfo to
 * the callback in onActionFinish; the task itself sends only that one request and does not
 * schedule another.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class KeepAliveTask extends Task {
    private KeepAliveCallback callback;

    public KeepAliveTask(KeepAliveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onKeepFinish(errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // The server is read from the session at run time, not stored at construction.
        ServerSession.getInstance().getServer().keepAlive(errorInfo);
        return errorInfo;
    }

    public interface KeepAliveCallback {
        void onKeepFinish(ErrorInfo errorInfo);
    }
}
