/*
 * Triggers a user-defined event rule on the server through the session user and reports the
 * ErrorInfo to an optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOUserDefinedEventRule;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

public class UserDefinedEventAction extends Task {
    private EventRule rule;
    private UserDefinedEventListener listener;

    /**
     * rule must be a DOUserDefinedEventRule; the cast happens in run, so a mismatch fails only
     * when the task runs.
     */
    public UserDefinedEventAction(UserDefinedEventListener listener, EventRule rule) {
        this.listener = listener;
        this.rule = rule;
    }

    public interface UserDefinedEventListener {
        void onTriggerFinish(ErrorInfo info);
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onTriggerFinish(info);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        // Only the ErrorInfo is returned, and the listener learns nothing else about the triggered
        // event.
        user.userDefinedEventMsg((DOUserDefinedEventRule) rule, info);
        return info;
    }
}
