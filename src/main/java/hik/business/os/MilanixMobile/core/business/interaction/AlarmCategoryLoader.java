/*
 * Loads alarm categories only when the session user has none yet; otherwise it reports at once
 * with a fresh ErrorInfo.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;

public class AlarmCategoryLoader {
    public void loadAlarmCategories(AlarmCategoryTask.AlarmCategoryListener listener) {
        ArrayList<DOAlarmCategory> doAlarmCategories = ServerSession.getInstance().getUser().getAlarmCategoryList();
        // Null and empty both count as not loaded, so an empty list from the server triggers a new
        // request on every call.
        if (doAlarmCategories == null || doAlarmCategories.size() <= 0) {
            AlarmCategoryTask action = new AlarmCategoryTask(listener);
            TaskExecutor executor = new TaskExecutor(action);
            executor.start();
        } else {
            // Here the listener is called synchronously on the caller's thread and must be
            // non-null, since it is used without a check.
            ErrorInfo errorInfo = new ErrorInfo();
            listener.OnRequestAlarmCategoryFinish(errorInfo);
        }
    }
}
