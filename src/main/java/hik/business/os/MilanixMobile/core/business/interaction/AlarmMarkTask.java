/*
 * Toggles an alarm's mark flag on the server as a Task: run flips the current mark status through
 * the SDK and returns the filled ErrorInfo, and onActionFinish forwards an ErrorInfo to the
 * optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

public class AlarmMarkTask extends Task {
    private DOAlarm alarm;

    private MarkFinishListener listener;

    public AlarmMarkTask(MarkFinishListener listener, AlarmDetail alarmDetail) {
        // The cast requires the AlarmDetail to be a DOAlarm; any other implementation throws
        // ClassCastException here, at construction rather than when the task runs.
        this.alarm = (DOAlarm) alarmDetail;
        this.listener = listener;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (null != listener) {
            listener.onMarkFinish(errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        alarm.editAlarmMark(!alarm.getMarkStatus(), errorInfo);
        return errorInfo;
    }

    public interface MarkFinishListener {
        void onMarkFinish(ErrorInfo errorInfo);
    }
}
