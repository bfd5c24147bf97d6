/*
 * Requests the session user's alarm category list on a worker thread and passes only the ErrorInfo
 * to the listener on the UI thread, so callers read the list from the user afterwards, as
 * AlarmCategoryLoader does.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class AlarmCategoryTask extends Task {
    private AlarmCategoryListener listener;

    public AlarmCategoryTask(AlarmCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        ServerSession.getInstance().getUser().requestAlarmCategoryList(errorInfo);
        return errorInfo;
    }

    @Override
    public void onActionFinish(ErrorInfo result) {
        super.onActionFinish(result);
        // A null listener is allowed; the request still runs.
        if (listener != null) {
            listener.OnRequestAlarmCategoryFinish(result);
        }
    }


    public interface AlarmCategoryListener {
        void OnRequestAlarmCategoryFinish(ErrorInfo errorInfo);
    }
}
