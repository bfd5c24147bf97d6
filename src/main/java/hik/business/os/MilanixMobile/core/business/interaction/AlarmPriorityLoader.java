package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;

/**
 * Loads alarm priorities only when the user has none cached.
 */
public class AlarmPriorityLoader {
    public void loadAlarmPriorities(AlarmPriorityAction.OnAlarmPriorityListener listener) {

        ArrayList<DOAlarmPriority> doAlarmPriorities = ServerSession.getInstance().getUser().getAlarmPriorityList();

        // A null list and an empty list both start an AlarmPriorityAction on a worker thread.
        if (doAlarmPriorities == null || doAlarmPriorities.size() <= 0) {
            AlarmPriorityAction action = new AlarmPriorityAction(listener);
            TaskExecutor executor = new TaskExecutor(action);
            executor.start();
        } else {
            // With a cached list, the listener is called at once on the caller's thread, so it
            // must not be null here.
            ErrorInfo errorInfo = new ErrorInfo();
            listener.OnRequestAlarmPriorityFinish(errorInfo);
        }
    }
}
