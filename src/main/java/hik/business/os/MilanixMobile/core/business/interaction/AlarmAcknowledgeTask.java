/*
 * Acknowledges an alarm in the background: the constructor captures the alarm plus the priority,
 * category and remark to apply. run() passes them to the alarm on a worker thread, and
 * onActionFinish hands the resulting ErrorInfo to the listener on the UI thread.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import android.util.Log;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

public class AlarmAcknowledgeTask extends Task {
    private AlarmAcknowledgeListener listener;

    private AlarmDetail alarmDetail;
    private DOAlarmPriority priority;
    private DOAlarmCategory category;
    private String remark;

    public AlarmAcknowledgeTask(AlarmAcknowledgeListener listener, AlarmDetail alarmDetail,
                                DOAlarmPriority priority, DOAlarmCategory category,
                                String remark) {
        this.alarmDetail = alarmDetail;
        this.listener = listener;
        this.priority = priority;
        this.category = category;
        this.remark = remark;
    }


    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();

        // The call reports failure by writing into errorInfo rather than by a return value, so
        // this same object is what the listener later receives.
        alarmDetail.affirmAlarm(priority, category, remark, errorInfo);

        Log.i("", "run: ");
        return errorInfo;
    }

    @Override
    public void onActionFinish(ErrorInfo result) {
        super.onActionFinish(result);
        // The listener is optional; with a null one the acknowledgement still runs and its result
        // is simply dropped.
        if (listener != null) {
            listener.OnRequestAlarmAcknowledgeFinish(result);
        }
    }


    public interface AlarmAcknowledgeListener {
        void OnRequestAlarmAcknowledgeFinish(ErrorInfo errorInfo);
    }
}
